/*
 * Gson root model for the settings payload, holding the reward ad list and the app, AdMob and
 * policy objects.
 */
package com.dralalin.stagvpn.models

import com.google.gson.annotations.SerializedName

/**
 * The "reward_Ad" key keeps its mixed case, and Gson matches it exactly.
 */
data class Settings(

	@field:SerializedName("reward_Ad")
	var rewardAd: List<RewardAdItem>? = null,

	@field:SerializedName("app_settings")
	var appSettings: AppSettings? = null,

	@field:SerializedName("admob_settings")
	var admobSettings: AdmobSettings? = null,

	@field:SerializedName("policy")
	var policy: Policy? = null
)

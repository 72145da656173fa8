/*
 * Gson model for one reward ad entry; every field defaults to null, so a key missing from the JSON
 * stays null.
 */
package com.dralalin.stagvpn.models

import com.google.gson.annotations.SerializedName

data class RewardAdItem(

	@field:SerializedName("reward_one")
	var rewardOne: Int? = null,

	@field:SerializedName("id")
	var id: Int? = null,

	@field:SerializedName("type")
	var type: String? = null,

	@field:SerializedName("reward_two")
	var rewardTwo: Int? = null
)

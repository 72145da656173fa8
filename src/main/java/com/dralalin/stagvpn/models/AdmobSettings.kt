package com.dralalin.stagvpn.models

import com.google.gson.annotations.SerializedName

/**
 * Holds ad unit ids and publisher data read from JSON, each mapped from a snake_case key. Every
 * field is nullable; admobBanner has no SerializedName, so Gson matches it by its own field name.
 */
data class AdmobSettings(

	@field:SerializedName("publisher_id")
	var publisherId: String? = null,

	@field:SerializedName("app_name")
	var appName: String? = null,

	@field:SerializedName("admob_interstital_id")
	var admobInterstitalId: String? = null,

	@field:SerializedName("admob_native_id")
	var admobNativeId: String? = null,

	@field:SerializedName("admob_rewardads")
	var admobRewardads: String? = null,

	@field:SerializedName("admob_openads")
	var admobOpenads: String? = null,

	var admobBanner :String? = "ca-app-pub-3940256099942544/9214589741",




)

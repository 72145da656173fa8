package com.dralalin.stagvpn.models

import com.google.gson.annotations.SerializedName

/**
 * Holds the app name, version and description parsed from JSON; each field stays null when its key
 * is absent.
 */
data class AppSettings(

	@field:SerializedName("app_name")
	var appName: String? = null,

	@field:SerializedName("app_version")
	var appVersion: String? = null,

	@field:SerializedName("app_desc")
	var appDesc: String? = null
)

/*
 * Gson model for one server entry. Most fields are nullable with null defaults, and each is read
 * from the snake_case JSON key in its SerializedName.
 */
package com.dralalin.stagvpn.models

import com.google.gson.annotations.SerializedName

/**
 * ping_val has no SerializedName, so Gson maps it to a JSON key of that exact name. It has no
 * default, so code that builds a ServersItem must pass it. The data class equality also compares
 * it.
 */
data class ServersItem(

	@field:SerializedName("server_name")
	var serverName: String? = null,

	@field:SerializedName("no_of_minutes")
	var noOfMinutes: Int? = null,

	@field:SerializedName("configuration")
	var configuration: String? = null,

	@field:SerializedName("ip")
	var ip: String? = null,

	@field:SerializedName("server_status")
	var serverStatus: String? = null,

	@field:SerializedName("flag_name")
	var flagName: String? = null,

	@field:SerializedName("protocol_type")
	var protocolType: String? = null,

	@field:SerializedName("country_code")
	var countryCode: String? = null,

	@field:SerializedName("app_name")
	var appName: String? = null,

	@field:SerializedName("password")
	var password: String? = null,

	@field:SerializedName("country_name")
	var countryName: String? = null,

	@field:SerializedName("id")
	var id: Int? = null,

	@field:SerializedName("username")
	var username: String? = null,

	@field:SerializedName("server_type")
	var serverType: String? = null,

	var ping_val : String,
)

package com.dralalin.stagvpn.models

import com.google.gson.annotations.SerializedName

/**
 * Top-level server reply parsed by Gson. Both the server list and its entries may be null, and the
 * annotated keys use capitalized JSON names.
 */
data class ApiResponse(

	@field:SerializedName("Status")
	var status: Boolean? = null,

	@field:SerializedName("message")
	var message: String? = null,

	@field:SerializedName("Servers")
	var servers: List<ServersItem?>? = null,

	@field:SerializedName("Settings")
	var settings: Settings? = null
)

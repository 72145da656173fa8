package com.dralalin.stagvpn.models

import com.google.gson.annotations.SerializedName

/**
 * Wraps a single policy text read from the JSON key policy.
 */
data class Policy(

	@field:SerializedName("policy")
	var policy: String? = null
)

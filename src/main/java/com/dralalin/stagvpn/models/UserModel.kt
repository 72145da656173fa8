/*
 * Holds a user's identity and profile fields.
 */
package com.dralalin.stagvpn.models

/**
 * All fields default to null, so UserModel() can be built with no arguments.
 */
data class UserModel(
    var uid: String? = null,
    var displayName: String? = null,
    var photoUrl: String? = null
)

package app.ads

/**
 * Represents a verification entry.
 */
data class VerificationModel(
    val url: String,
    val vendor: String,
    val params: String
)

/*
 * Pairs a URL with a nullable dismiss flag and compares instances by value.
 */
package app.ads

data class CBUrl(
    val url: String,
    val shouldDismiss: Boolean?
)

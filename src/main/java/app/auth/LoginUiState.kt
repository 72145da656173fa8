package app.auth

/**
 * State of the login screen: the view model and its collectors replace or copy it, and
 * StateCollector kind 1 renders it.
 */
data class LoginUiState(
    val isLoading: Boolean = false,
    val isSuccess: Boolean = false,
    val error: String? = null,
    val isEmailVerified: Boolean = false,
    val isResetEmailSent: Boolean = false
)

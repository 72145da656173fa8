package app.auth

/**
 * State of the registration screen, rendered by StateCollector kind 2.
 */
data class RegistrationUiState(
    val isLoading: Boolean = false,
    val isRegistrationSuccess: Boolean = false,
    val errorMessage: String? = null,
    val isEmailVerified: Boolean = false
)

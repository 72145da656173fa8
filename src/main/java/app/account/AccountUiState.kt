/*
 * Holds one immutable snapshot of the account screen's user, device, plan, loading, error and
 * logout state.
 */
package app.account

data class AccountUiState(
    val userName: String,
    val userEmail: String,
    val deviceId: String,
    val deviceLimit: String,
    val packageInfo: String?,
    val isPremium: Boolean,
    val isLoading: Boolean,
    val error: String?,
    val logoutSuccess: Boolean
)

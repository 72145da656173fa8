package app.account

import app.auth.source.AuthRemoteSource
import app.auth.source.RemoteLogoutFlow
import app.callbacks.StateCollector
import com.dralalin.stagvpn.viewmodel.AccountViewModel

private suspend fun AccountViewModel.refreshAccount() {
    // Show loading and clear the previous error before the flow starts emitting.
    _uiState.value = _uiState.value.copy(isLoading = true, error = null)
    // Throws ClassCastException if repository is not an AuthRemoteSource.
    val remote = repository as AuthRemoteSource
    RemoteLogoutFlow(remote).collect(StateCollector(this))
}

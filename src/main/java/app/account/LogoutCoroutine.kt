package app.account

import app.auth.source.AuthRemoteSource
import app.callbacks.StateCollector
import com.dralalin.stagvpn.viewmodel.AccountViewModel
import kotlinx.coroutines.CoroutineScope

/** The coroutine body LogoutLauncher launches in the view model's scope: it logs out. */
class LogoutCoroutine(private val viewModel: AccountViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.logout()
}

private suspend fun AccountViewModel.logout() {
    // Show loading and clear the previous error before the flow starts emitting.
    _uiState.value = _uiState.value.copy(isLoading = true, error = null)
    // Throws ClassCastException if repository is not an AuthRemoteSource.
    val remote = repository as AuthRemoteSource
    remote.logout().collect(StateCollector(this, 4))
}

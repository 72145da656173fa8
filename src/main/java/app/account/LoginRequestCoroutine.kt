/*
 * Starts an email sign-in by clearing any earlier error and setting loading, then collects the
 * auth result flow into a LoginResultCollector that carries the earlier server response for
 * storing profile fields.
 */
package app.account

import com.dralalin.stagvpn.server.response.DefaultResponse
import com.dralalin.stagvpn.viewmodel.LoginViewModel

class LoginRequestCoroutine(
    private val viewModel: LoginViewModel,
    private val email: String,
    private val password: String,
    private val response: DefaultResponse?
) {
    suspend operator fun invoke() {
        viewModel._uiState.value = viewModel._uiState.value.copy(isLoading = true, error = null)
        viewModel.authRepository.signInWithEmailAndPassword(email, password)
            .collect(LoginResultCollector(response, email, viewModel))
    }
}

/*
 * Marks the screen as loading with no error, then collects the password-reset flow into a
 * StateCollector that updates the same view model.
 */
package app.account

import app.callbacks.StateCollector
import com.dralalin.stagvpn.viewmodel.LoginViewModel

class LoadingStateCoroutine(
    private val viewModel: LoginViewModel,
    private val email: String
) {
    suspend operator fun invoke() {
        viewModel._uiState.value = viewModel._uiState.value.copy(isLoading = true, error = null)
        viewModel.passwordResetRepository.sendPasswordResetEmail(email)
            .collect(StateCollector(viewModel, 5))
    }
}

/*
 * Turns each sign-in result into a LoginUiState on the view model and stores profile fields in
 * preferences when a user is returned. A user without a verified email is sent a verification mail
 * and gets a success state without the verified flag, so the screen can tell the two cases apart.
 */
package app.account

import com.dralalin.stagvpn.server.response.DefaultResponse
import com.dralalin.stagvpn.viewmodel.LoginViewModel
import com.google.firebase.auth.AuthResult
import kotlinx.coroutines.flow.FlowCollector
import app.auth.LoginUiState
import com.dralalin.stagvpn.until.MyPref

class LoginResultCollector(
    private val response: DefaultResponse?,
    private val email: String,
    private val viewModel: LoginViewModel
) : FlowCollector<Result<AuthResult>> {

    override suspend fun emit(value: Result<AuthResult>) {
        val exception = value.exceptionOrNull()
        if (exception == null) {
            val user = value.getOrNull()?.user
            if (user != null) {
                // The profile values come from the response passed in, and a null response stores
                // empty strings for both name fields.
                val name = response?.additional_1 ?: ""
                MyPref.putString("123llustsdhdgsfa234rtes", name)
                MyPref.putString("user_name", response?.message ?: "")
                MyPref.putString("user_email", email)

                // The verification send is not awaited, so the state is set to success at once,
                // whatever the outcome of the send.
                if (!user.isEmailVerified) {
                    user.sendEmailVerification()
                    viewModel._uiState.value = LoginUiState(
                        isLoading = false,
                        isSuccess = true,
                        error = null
                    )
                } else {
                    viewModel._uiState.value = LoginUiState(
                        isLoading = false,
                        isSuccess = true,
                        error = null,
                        isEmailVerified = true
                    )
                }
            } else {
                viewModel._uiState.value = LoginUiState(
                    isLoading = false,
                    isSuccess = false,
                    error = "Authentication failed: No user found"
                )
            }
            viewModel._uiState.value = viewModel._uiState.value.copy(isLoading = false)
        } else {
            // A failure keeps the other fields of the current state and sets only the message,
            // falling back to a fixed text when the exception has none.
            viewModel._uiState.value = viewModel._uiState.value.copy(
                isLoading = false,
                error = exception.message ?: "Login failed"
            )
        }
    }
}

/*
 * Firebase completion listener that dispatches on kind. Only kind 4 is handled; any other kind
 * throws AssertionError. For kind 4, target must be the LoginViewModel and extra the device id
 * string, or the casts fail. A failed task or a missing user sets an error state at once.
 * Otherwise the backend sign-in runs in the view model's coroutine scope, and any exception
 * becomes an error message in the UI state.
 */
package dispatch

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.account.signInWithGoogle
import app.auth.LoginUiState
import com.dralalin.stagvpn.viewmodel.LoginViewModel
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.AuthResult
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.launch
import java.net.SocketTimeoutException

/**
 * Completion listeners of the screens' Firebase tasks, chosen by kind. Kind 4 is the Google
 * credential sign-in: the signed-in Firebase user logs in on the backend (registered there when
 * unknown), with the device id and the user's uid.
 */
class CompleteListener(
    private val kind: Int,
    private val target: Any,
    private val extra: Any?
) : OnCompleteListener<AuthResult> {

    override fun onComplete(task: Task<AuthResult>) {
        when (kind) {
            4 -> {
                val viewModel = target as LoginViewModel
                val deviceId = extra as String
                val user = viewModel.firebaseAuth.currentUser
                if (!task.isSuccessful || user == null) {
                    viewModel._uiState.value = LoginUiState(
                        error = "Google sign in failed: " + task.exception?.message
                    )
                    return
                }
                // A user without an email gets an empty string, and the name falls back to that
                // email, so both can end up empty.
                val email = user.email ?: ""
                val name = user.displayName ?: email
                // viewModelScope cancels this work if the view model is cleared before it
                // finishes.
                viewModel.viewModelScope.launch {
                    try {
                        viewModel.signInWithGoogle(deviceId, user.uid, email, name)
                    } catch (e: Exception) {
                        Log.e("LoginViewModel", "Google sign-in error: ${e.message}", e)
                        // Only a timeout gets its own wording; every other exception shows its
                        // message after a fixed prefix.
                        val errorMessage = when (e) {
                            is SocketTimeoutException -> "Network timeout. Please check your connection and try again."
                            else -> "Something went wrong: ${e.message}"
                        }
                        viewModel._uiState.value = LoginUiState(error = errorMessage)
                    }
                }
            }
            else -> throw AssertionError(kind)
        }
    }
}

/*
 * Signs in to Firebase with a Google ID token and reports progress through the view model's UI
 * state. Loading is shown first, and a CompleteListener built with the device ID handles the
 * result.
 */
package app.callbacks

import android.provider.Settings
import android.util.Log
import app.auth.LoginUiState
import dispatch.CompleteListener
import com.dralalin.stagvpn.activity.LoginActivity
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.GoogleAuthProvider
import java.net.SocketTimeoutException

internal fun LoginActivity.googleSignInCoroutine(idToken: String?) {
    val deviceId: String = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
    viewModel._uiState.value = LoginUiState(isLoading = true)

    try {
        val credential: AuthCredential = GoogleAuthProvider.getCredential(idToken, null)
        viewModel.firebaseAuth.signInWithCredential(credential).addOnCompleteListener(CompleteListener(4, viewModel, deviceId))
    } catch (e: Exception) {
        Log.e("LoginViewModel", "Google sign-in error: ${e.message}", e)
        val errorMessage = when (e) {
            is SocketTimeoutException -> "Network timeout. Please check your connection and try again."
            else -> "Something went wrong: ${e.message}"
        }
        viewModel._uiState.value = LoginUiState(isLoading = false, error = errorMessage)
    }
}

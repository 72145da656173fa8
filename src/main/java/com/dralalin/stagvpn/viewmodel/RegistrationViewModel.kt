/*
 * Registers a user in two stages: first the backend registration call through the shared "main"
 * Retrofit, then a Firebase account with the same email and password, but only if the backend
 * reply reports success. Progress and results go out through uiStateFlow as RegistrationUiState
 * values. The Firebase step finishes in a task listener after register has returned, so collectors
 * see isLoading true until that callback writes success or an error. On Firebase success, the
 * backend's answer and the email are written to MyPref before success is published.
 */
package com.dralalin.stagvpn.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import app.auth.RegistrationUiState
import com.dralalin.stagvpn.server.RetrofitClient
import com.dralalin.stagvpn.server.api.App
import com.dralalin.stagvpn.until.MyPref
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class RegistrationViewModel(
    private val firebaseAuth: FirebaseAuth,
    private val retrofitClient: RetrofitClient
) : ViewModel() {

    private val _uiState = MutableStateFlow(RegistrationUiState())
    val uiStateFlow: StateFlow<RegistrationUiState> = _uiState

    suspend fun register(androidId: String, name: String, email: String, password: String) {
        // Update UI to loading state
        _uiState.value = RegistrationUiState(isLoading = true)

        try {
            // Get Retrofit instance
            val retrofit = retrofitClient.getRetrofitInstance("main")
            val apiService = retrofit.create(App::class.java)

            // Call the registration API
            val apiResponse = apiService.registration(androidId, name, email, password)
            Log.d("RegistrationViewModel", "Registration API Response: isSuccessful=${apiResponse.isSuccessful}, code=${apiResponse.code()}, body=${apiResponse.body()}")

            if (apiResponse.isSuccessful) {
                val response = apiResponse.body()
                // Both a 2xx code and isSuccess() on a non-null body are needed before any
                // Firebase account is created; a backend refusal never reaches Firebase.
                if (response != null && response.isSuccess()) {
                    // Register user in Firebase
                    firebaseAuth
                        .createUserWithEmailAndPassword(email, password)
                        .addOnCompleteListener {
                            if (it.isSuccessful) {
                                // The backend's token, the name it answers with and the email are
                                // kept, and the new user is sent the verification mail.
                                MyPref.putString("123llustsdhdgsfa234rtes", response.getAdditional_1() ?: "")
                                MyPref.putString("user_name", response.getMessage() ?: "")
                                MyPref.putString("user_email", email)
                                // user is nullable, so with no user the verification mail is
                                // skipped without error, and the mail's own result is not awaited.
                                it.result.user?.sendEmailVerification()
                                _uiState.value = RegistrationUiState(isRegistrationSuccess = true)
                            } else {
                                val errorMessage = it.exception?.message ?: "Firebase registration failed"
                                // copy keeps the other fields of the current state, unlike the
                                // other branches, which build a fresh RegistrationUiState.
                                _uiState.value = _uiState.value.copy(
                                    isLoading = false,
                                    isRegistrationSuccess = false,
                                    errorMessage = "Firebase registration failed: $errorMessage"
                                )
                            }
                        }
                } else {
                    // API returned error
                    val errorMsg = response?.getMessage() ?: "Registration failed"
                    _uiState.value = RegistrationUiState(errorMessage = errorMsg)
                }
            } else {
                // HTTP error
                val errorMsg = "API error: ${apiResponse.code()} - ${apiResponse.message()}"
                _uiState.value = RegistrationUiState(errorMessage = errorMsg)
            }

        } catch (e: Exception) {
            // Network or other errors
            Log.e("RegistrationViewModel", "Registration error: ${e.message}", e)
            // Every thrown exception, a timeout included, gets this same text, unlike login's
            // separate timeout message.
            val errorMsg = "Something went wrong: ${e.message}"
            _uiState.value = RegistrationUiState(errorMessage = errorMsg)
        }
    }
}

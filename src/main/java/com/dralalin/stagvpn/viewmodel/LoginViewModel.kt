/*
 * Runs a login as one suspend call: it publishes a loading state, asks the backend through the
 * shared "main" Retrofit, and turns each outcome into a fresh LoginUiState. A successful body
 * hands off to LoginRequestCoroutine in viewModelScope, so login returns before that step finishes
 * and does not clear the loading state itself on that path. Every failure path replaces the whole
 * state, so isLoading falls back to its default.
 */
package com.dralalin.stagvpn.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.LoginRequestCoroutine
import app.auth.LoginUiState
import com.dralalin.stagvpn.server.RetrofitClient
import com.dralalin.stagvpn.server.api.App
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.auth.source.AuthRepository
import app.auth.source.PasswordResetRepository
import java.net.SocketTimeoutException

class LoginViewModel(
    val firebaseAuth: FirebaseAuth,
    val retrofitClient: RetrofitClient,
    val authRepository: AuthRepository,
    val passwordResetRepository: PasswordResetRepository
) : ViewModel() {

    val _uiState = MutableStateFlow(LoginUiState())
    val uiStateFlow: StateFlow<LoginUiState> = _uiState.asStateFlow()

    suspend fun login(androidId: String, email: String, password: String) {
        // Update UI to loading state
        _uiState.value = LoginUiState(isLoading = true)

        try {
            // Call the backend API
            val retrofit = retrofitClient.getRetrofitInstance("main")
            val apiService = retrofit.create(App::class.java)

            // The result is read as a Response, so a non-2xx code arrives here as a value rather
            // than an exception; thrown network failures land in the catch below.
            val apiResponse = apiService.login(androidId, email, password)
            Log.d("LoginViewModel", "Login API Response: isSuccessful=${apiResponse.isSuccessful}, code=${apiResponse.code()}, body=${apiResponse.body()}")

            if (apiResponse.isSuccessful) {
                val response = apiResponse.body()
                // A 2xx reply can still carry a failure: a null body or isSuccess() false takes
                // the error branch.
                if (response != null && response.isSuccess()) {
                    // Sign in with Firebase
                    viewModelScope.launch {
                        LoginRequestCoroutine(this@LoginViewModel, email, password, response)()
                    }
                } else {
                    // API returned error
                    val errorMsg = response?.getMessage() ?: "Login failed"
                    _uiState.value = LoginUiState(error = errorMsg)
                }
            } else {
                // HTTP error
                val errorMsg = "API error: ${apiResponse.code()} - ${apiResponse.message()}"
                _uiState.value = LoginUiState(error = errorMsg)
            }

        } catch (e: Exception) {
            // Network or other errors
            Log.e("LoginViewModel", "Login error: ${e.message}", e)
            // Only a timeout gets its own text; for example an exception with message m gives
            // "Something went wrong: m".
            val errorMsg = when (e) {
                is SocketTimeoutException -> "Network timeout. Please check your connection and try again."
                else -> "Something went wrong: ${e.message}"
            }
            _uiState.value = LoginUiState(error = errorMsg)
        }
    }
}

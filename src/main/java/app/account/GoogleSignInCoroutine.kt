package app.account

import android.util.Log
import app.auth.LoginUiState
import com.dralalin.stagvpn.until.MyPref
import com.dralalin.stagvpn.server.api.App
import com.dralalin.stagvpn.viewmodel.LoginViewModel

suspend fun LoginViewModel.signInWithGoogle(
    deviceId: String,
    uid: String,
    email: String,
    userName: String
) {
    val apiService = retrofitClient.getRetrofitInstance("main").create(App::class.java)
    val response = apiService.login(deviceId, email, uid)

    // Log the full response for debugging
    Log.d("LoginViewModel", "Google Login API Response: isSuccessful=${response.isSuccessful()}, code=${response.code()}, body=${response.body()}")

    // Check if response is successful
    if (!response.isSuccessful()) {
        val errorMessage = "API error: ${response.code()} - ${response.message()}"
        // Replaces the whole state instead of copying the old one.
        _uiState.value = LoginUiState(error = errorMessage)
        return
    }

    // The body can be null even on HTTP success; that case reports "Google login failed".
    val body = response.body()

    // Check API response status
    if (body != null && body.isSuccess()) {
        // Store the returned user details
        MyPref.putString("123llustsdhdgsfa234rtes", body.getAdditional_1() ?: "")
        // The name comes from the message field; a null value is saved as an empty string.
        MyPref.putString("user_name", body.getMessage() ?: "")
        MyPref.putString("user_email", email)
        MyPref.putBoolean("auth_google", true)
        _uiState.value = LoginUiState(isSuccess = true, isEmailVerified = true)
    } else {
        // Check if it's "Account not found" - then register the user
        val errorMessage = body?.getMessage() ?: "Google login failed"
        // An exact match; any other wording is shown as an error rather than triggering
        // registration.
        if (errorMessage == "Account not found!") {
            // Register user with Google data
            val registerService = retrofitClient.getRetrofitInstance("main").create(App::class.java)
            // Registration is tried once with the same device id and uid, and login is not
            // retried afterwards.
            val registerResponse = registerService.registration(
                deviceId,
                userName,
                email,
                uid
            )

            Log.d("LoginViewModel", "Registration API Response: isSuccessful=${registerResponse.isSuccessful()}, code=${registerResponse.code()}, body=${registerResponse.body()}")

            val registerBody = registerResponse.body()

            // Needs HTTP success, a body and its own success flag; otherwise the body's message or
            // "Registration failed" is shown.
            if (registerResponse.isSuccessful() && registerBody != null && registerBody.isSuccess()) {
                // Registration successful, store the returned user details
                MyPref.putString("123llustsdhdgsfa234rtes", registerBody.getAdditional_1() ?: "")
                MyPref.putString("user_name", registerBody.getMessage() ?: "")
                MyPref.putString("user_email", email)
                MyPref.putBoolean("auth_google", true)
                _uiState.value = LoginUiState(isSuccess = true, isEmailVerified = true)
            } else {
                val registerErrorMessage = registerResponse.body()?.getMessage() ?: "Registration failed"
                _uiState.value = LoginUiState(error = registerErrorMessage)
            }
        } else {
            _uiState.value = LoginUiState(error = errorMessage)
        }
    }
}

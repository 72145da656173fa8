package com.dralalin.stagvpn.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import app.account.SaveServerDataCoroutine
import com.dralalin.stagvpn.model.Config
import com.dralalin.stagvpn.server.api.App
import kotlinx.coroutines.flow.MutableStateFlow
import retrofit2.awaitResponse
import com.dralalin.stagvpn.server.RetrofitClient
import com.google.firebase.auth.FirebaseAuth

/**
 * The splash screen's view model: the application context, FirebaseAuth and the Retrofit client
 * that the splash's loading steps use.
 */
class SplashViewModel(
    val context: Context,
    val firebaseAuth: FirebaseAuth,
    val apiClient: RetrofitClient,
) : ViewModel() {
    val _isLoading = MutableStateFlow(true)

    /** Fetches the server, country and package lists and stores them (SaveServerDataCoroutine). */
    suspend fun fetchServers(config: Config) {
        val response = apiClient.getRetrofitInstance("main").create(App::class.java).getAppData().awaitResponse()
        SaveServerDataCoroutine(this, response, config)()
    }
}

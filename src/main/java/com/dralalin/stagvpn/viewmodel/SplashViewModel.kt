package com.dralalin.stagvpn.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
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
) : ViewModel()

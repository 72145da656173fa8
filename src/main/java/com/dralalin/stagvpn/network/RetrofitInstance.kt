package com.dralalin.stagvpn.network

import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitInstance {

    /**
     * Built on first use; api below creates its service from this single instance.
     */
    val retrofit by lazy {
        Retrofit.Builder().baseUrl(BASE_URL.BASE_URL_SERVER.first).addConverterFactory(GsonConverterFactory.create())
            // Retrofit answers on the main thread only when it sees Dalvik; say so for every runtime.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }.build()
    }

    val api by lazy {
        retrofit.create(ApiService::class.java)
    }
}

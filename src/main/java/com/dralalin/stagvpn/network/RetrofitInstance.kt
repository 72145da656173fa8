package com.dralalin.stagvpn.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitInstance {

    /**
     * Built on first use; api below creates its service from this single instance.
     */
    val retrofit by lazy {
        Retrofit.Builder().baseUrl(BASE_URL.BASE_URL_SERVER.first).addConverterFactory(GsonConverterFactory.create()).build()
    }

    val api by lazy {
        retrofit.create(ApiService::class.java)
    }
}

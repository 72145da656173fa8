package com.dralalin.stagvpn.network

import com.dralalin.stagvpn.helper.Constants
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** The other version's backend: its server list and settings as one Base64-encoded JSON string. */
interface ApiService {
    @GET(Constants.ApiURL.ROUTE_SERVER)
    fun getCurrentServer(@Query("package_name") packageName: String): Call<String>
}

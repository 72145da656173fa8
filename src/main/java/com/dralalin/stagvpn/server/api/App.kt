package com.dralalin.stagvpn.server.api

import com.dralalin.stagvpn.server.response.DefaultResponse
import com.dralalin.stagvpn.server.response.ServerResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The app's backend API, relative to RetrofitClient's base URL. The signed-in user goes in the
 * Authorization header (RequestInterceptor). Screens that enqueue get Call forms; view models and
 * jobs in coroutines get suspend forms.
 */
interface App {
    @GET("config")
    fun getConfig(): Call<DefaultResponse>

    @GET("app_data")
    fun getAppData(): Call<ServerResponse>

    @FormUrlEncoded
    @POST("login")
    suspend fun login(
        @Field("device_id") deviceId: String,
        @Field("email") email: String,
        @Field("password") password: String
    ): Response<DefaultResponse>

    @FormUrlEncoded
    @POST("registration")
    suspend fun registration(
        @Field("device_id") deviceId: String,
        @Field("name") name: String,
        @Field("email") email: String,
        @Field("password") password: String
    ): Response<DefaultResponse>

    /** The user comes from the token; a form post needs one field, which the callers fill. */
    @FormUrlEncoded
    @POST("logout")
    fun logout(@Field("data") data: String): Call<DefaultResponse>

    @FormUrlEncoded
    @POST("heartbeat")
    fun heartbeatCall(@Field("device_id") deviceId: String): Call<DefaultResponse>

    @FormUrlEncoded
    @POST("update_server_status")
    fun updateServerStatus(
        @Field("server_id") serverId: Long,
        @Field("connection_time") connectionTime: Long,
        @Field("status") status: Int
    ): Call<DefaultResponse>

    @FormUrlEncoded
    @POST("update_subscription")
    fun updateSubscription(
        @Field("is_premium") isPremium: Boolean,
        @Field("package_name") packageName: String,
        @Field("package_id") packageId: String,
        @Field("device_id") deviceId: String
    ): Call<DefaultResponse>
}

package interceptors

import app.util.CommonUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Asks for JSON and sends the signed-in user's token, by which the backend knows the user
 * (config, logout, heartbeat, subscription). Signed out, the token is empty and no header is sent.
 */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder().header("Accept", "application/json")
        val token = CommonUtils.getStoredToken()
        if (token.isNotEmpty()) {
            builder.header("Authorization", "Bearer $token")
        }
        return chain.proceed(builder.build())
    }
}

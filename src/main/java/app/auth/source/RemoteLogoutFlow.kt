/*
 * Logs out through the server's App Retrofit service as a cold flow: a successful response with a
 * body clears a stored preference and is emitted as success, and anything else becomes a failure.
 */
package app.auth.source

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import com.dralalin.stagvpn.server.api.App
import com.dralalin.stagvpn.server.response.DefaultResponse
import com.dralalin.stagvpn.until.MyPref

class RemoteLogoutFlow(private val source: AuthRemoteSource) {
    fun logout(): Flow<Result<DefaultResponse>> = flow {
        try {
            val retrofit = source.retrofitClient.getRetrofitInstance("main")
            val apiService = retrofit.create(App::class.java)
            val call = apiService.logout("dsf")

            // The blocking execute call runs on the IO dispatcher, so the collector's thread stays
            // free.
            val response = withContext(Dispatchers.IO) {
                call.execute()
            }

            if (response.isSuccessful && response.body() != null) {
                // The preference is overwritten only after a successful response with a body.
                MyPref.putString("123llustsdhdgsfa234rtes", "")
                emit(Result.success(response.body()!!))
            } else {
                emit(
                    Result.failure<DefaultResponse>(
                        Exception("Logout failed")
                    )
                )
            }
        } catch (e: Exception) {
            emit(
                Result.failure<DefaultResponse>(e)
            )
        }
    }
}

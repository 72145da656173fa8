/*
 * Implements logout by building a fresh RemoteLogoutFlow around this source, which exposes its
 * Retrofit client.
 */
package app.auth.source

import android.content.Context
import com.dralalin.stagvpn.server.RetrofitClient

class AuthRemoteSource(
    val retrofitClient: RetrofitClient,
    val context: Context
) : AccountRepository {
    override fun logout() = RemoteLogoutFlow(this).logout()
}

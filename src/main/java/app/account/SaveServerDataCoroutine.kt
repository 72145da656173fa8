/*
 * Replaces the locally cached servers, countries and packages with those from a server response,
 * then records the style, the event and the config's server_version in preferences. Each table is
 * cleared and refilled only when its list is present, so a missing list keeps the old rows. A
 * missing body skips everything, including the version write.
 */
package app.account

import android.util.Log
import com.dralalin.stagvpn.database.MyDatabase
import com.dralalin.stagvpn.model.Config
import com.dralalin.stagvpn.server.response.ServerResponse
import com.dralalin.stagvpn.viewmodel.SplashViewModel
import retrofit2.Response
import com.dralalin.stagvpn.until.MyPref

class SaveServerDataCoroutine(
    private val viewModel: SplashViewModel,
    private val response: Response<ServerResponse>,
    private val config: Config
) {
    suspend operator fun invoke() {
        val db = MyDatabase.getInstance(viewModel.context)
        response.body()?.let { serverResponse ->
            serverResponse.ikev2servers?.let { servers ->
                for (server in servers) {
                    // Only protocol 2 entries are patched, and they are changed in place before
                    // insertion, so the stored rows carry the copied config.
                    if (server.protocol == 2) {
                        // Fall back to the ovpn field when no OpenVPN config is present
                        if (server.opnconfig.isNullOrEmpty() && !server.ovpn.isNullOrEmpty()) {
                            server.opnconfig = server.ovpn
                            Log.d("SplashViewModel", "Set opnconfig from ovpn field for server: ${server.server_name}")
                        }
                    }
                }
                db.serverDao().apply {
                    deleteAll()
                    insert(servers)
                }
            }
            serverResponse.countries?.let { countries ->
                db.countryDao().apply {
                    deleteAll()
                    insert(countries)
                }
            }
            serverResponse.packages?.let { packages ->
                db.packageDao().apply {
                    deleteAll()
                    insert(packages)
                }
            }
            // Packages and test packages share one table, so when both lists are present the test
            // packages replace the packages that were just inserted.
            serverResponse.testPackages?.let { testPackages ->
                db.packageDao().apply {
                    deleteAll()
                    insert(testPackages)
                }
            }
            serverResponse.style?.let { style ->
                MyPref.putString("style", style.name)
            }
            serverResponse.event?.let { event ->
                MyPref.putString("event", event.event)
            }
            MyPref.putInt("server_version", config.server_version)
        }
    }
}

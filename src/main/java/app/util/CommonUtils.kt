/*
 * Writes the chosen country and server into MyPref key by key, and rebuilds a Server from those
 * same keys, so saveSelectedServer and loadSelectedServer must keep their key names in step. It
 * also reads the stored session token and premium flag, and resolves host names off the calling
 * thread for callbacks such as HostAddressCallback. JvmStatic lets Java callers use each method
 * without the object instance.
 */
package app.util

import android.util.Log
import com.dralalin.stagvpn.model.Country
import com.dralalin.stagvpn.model.Server
import com.dralalin.stagvpn.until.MyPref
import java.net.InetAddress
import java.net.UnknownHostException
import network.NetworkCallback

/**
 * The app's helpers around the saved selection, the session token and the premium flag, all kept
 * in MyPref.
 */
object CommonUtils {
    @JvmField
    var mainTag = "main"
    @JvmField
    var backgroundTag = "background"

    /**
     * Each MyPref put does its own edit and apply, so the three values are written one after
     * another rather than as a single edit.
     */
    @JvmStatic
    fun saveSelectedCountry(country: Country) {
        // Save to preferences
        MyPref.putLong("selected_country_id", country.id)
        MyPref.putString("selected_country_country", country.country)
        MyPref.putString("selected_country_flag_url", country.flag_url)
    }

    /**
     * Each Server field goes under its own selected_server_ key; a field added here must also be
     * read back in loadSelectedServer, or it comes back at its default.
     */
    @JvmStatic
    fun saveSelectedServer(server: Server) {
        // Save to preferences
        MyPref.putLong("selected_server_id", server.id)
        MyPref.putLong("selected_server_country_id", server.country_id)
        MyPref.putString("selected_server_name", server.server_name)
        MyPref.putString("selected_server_ip", server.ip)
        MyPref.putString("selected_server_ovpn", server.ovpn)
        MyPref.putString("selected_server_ovpn_user_name", server.ovpn_user_name)
        MyPref.putString("selected_server_ovpn_user_password", server.ovpn_user_password)
        MyPref.putString("selected_server_ikev2_user_name", server.ikev2_user_name)
        MyPref.putString("selected_server_ikev2_user_password", server.ikev2_user_password)
        MyPref.putInt("selected_server_ping", server.ping)
        MyPref.putInt("selected_server_is_free", server.is_free)
        MyPref.putInt("selected_server_protocol", server.protocol)
        MyPref.putString("selected_server_opnconfig", server.opnconfig)
    }

    // Resolves the host on a new thread, neither kept nor joined, and hands the address (or the
    // failure) to the callback on that thread.
    @JvmStatic
    fun resolveHostAddress(host: kotlin.String, listener: NetworkCallback) {
        Thread {
            try {
                // The callback runs on this background thread, so a receiver that touches views
                // must move to the UI thread itself, as HostAddressCallback kind 26 does.
                listener.onAddressResolved(InetAddress.getByName(host).hostAddress)
            } catch (e: UnknownHostException) {
                listener.onHostError(e)
            }
        }.start()
    }

    /**
     * With nothing saved, the server has id 0, protocol 1, is_free 1 and ping 0, and protocol 1
     * skips the fallback below.
     */
    @JvmStatic
    fun loadSelectedServer(): com.dralalin.stagvpn.model.Server {
        // Load from preferences
        val protocol = MyPref.preferences.getInt("selected_server_protocol", 1)
        var opnconfig = MyPref.preferences.getString("selected_server_opnconfig", "") ?: ""

        // For protocol 2 with an empty stored config, fall back to the ovpn content
        if (protocol == 2 && opnconfig.isEmpty()) {
            val ovpn = MyPref.preferences.getString("selected_server_ovpn", "") ?: ""
            if (ovpn.isNotEmpty()) {
                opnconfig = ovpn
                // Writing the fallback back means later loads find it stored. For example,
                // protocol 2 with no stored opnconfig but a saved ovpn returns the ovpn text as
                // opnconfig.
                MyPref.putString("selected_server_opnconfig", opnconfig)
                Log.d("ConfigManager", "Using ovpn content for opnconfig")
            }
        }

        // The constructor takes is_free before ping, which is the reverse of the order they are
        // saved in, so keep this argument order when editing.
        return com.dralalin.stagvpn.model.Server(
            MyPref.preferences.getLong("selected_server_id", 0L),
            MyPref.preferences.getLong("selected_server_country_id", 0L),
            MyPref.preferences.getString("selected_server_ip", "") ?: "",
            MyPref.preferences.getString("selected_server_name", "") ?: "",
            MyPref.preferences.getString("selected_server_ovpn", "") ?: "",
            MyPref.preferences.getString("selected_server_ovpn_user_name", "") ?: "",
            MyPref.preferences.getString(
                "selected_server_ovpn_user_password",
                ""
            ) ?: "",
            MyPref.preferences.getString("selected_server_ikev2_user_name", "") ?: "",
            MyPref.preferences.getString(
                "selected_server_ikev2_user_password",
                ""
            ) ?: "",
            MyPref.preferences.getInt("selected_server_is_free", 1),
            MyPref.preferences.getInt("selected_server_ping", 0),
            protocol,
            opnconfig
        )
    }

    @JvmStatic
    fun getStoredToken(): String {
        // With no token stored this returns an empty string, and RequestInterceptor then sends no
        // Authorization header.
        return MyPref.preferences.getString("123llustsdhdgsfa234rtes", "") ?: ""
    }

    // The premium flag, as the subscription and config checks stored it.
    @JvmStatic
    fun ensureFlagSet(): Boolean {
        return MyPref.getBoolean("123llsdhdgsfa234rtes", false)
    }
}

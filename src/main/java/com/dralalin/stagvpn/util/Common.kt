/*
 * Gathers app-wide helpers in one companion object: mutable process-wide flags, toasts, detection
 * of an up VPN-style interface, a fade-in, opening links in Chrome with a fallback, country-name
 * to ISO lookup, a connectivity check, back-press handling, and fragment and asset utilities.
 * Apart from the flags, the helpers share no state. The two back-press helpers work as a pair: a
 * callback that declines a press removes itself, then sends the press on through performBackPress.
 */
package com.dralalin.stagvpn.util

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections
import java.util.Locale

class Common {
    companion object {
        /**
         * Companion properties exist once per process, so every caller shares these flags.
         */
        var shouldConnect = false
        private val logFlag: Boolean = true
        var RUN = false

        fun toast(context: Context, msg: String) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }

        fun log(tag: String = "", msg: String) {
            // Intentionally a no-op.
        }

        /**
         * Reports true once the most recent up interface seen has a tun, ppp or pptp prefix; an up
         * tun0 gives true, while only wlan0 and lo give false.
         */
        fun vpnConnection(): Boolean {
            try {
                val networkInterfaces =
                    Collections.list(NetworkInterface.getNetworkInterfaces())
                // Holds the name of the last interface seen that is up.
                var upInterfaceName = ""
                for (networkInterface in networkInterfaces) {
                    if (networkInterface.isUp()) {
                        upInterfaceName = networkInterface.getName()
                    }

                    if (upInterfaceName.startsWith("tun")
                        || upInterfaceName.startsWith("ppp")
                        || upInterfaceName.startsWith("pptp")
                    ) {
                        return true
                    }
                }
            } catch (e: SocketException) {
                e.printStackTrace()
            }
            // False is also the result when the interface list cannot be read.
            return false
        }

        fun fadeIn(view: View) {
            view.visibility = View.VISIBLE
            // Visibility is set first so the 0 to 1 alpha ramp over 5000 ms is actually drawn.
            val ad = ObjectAnimator.ofFloat(view, "alpha", 0F, 1F)
            ad.duration = 5000
            ad.start()
        }


        fun openGoogleChrome(activity: Activity, url: String) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            intent.setPackage("com.android.chrome")
            try {
                // With the package pinned, resolveActivity returns null when Chrome is absent, so
                // the unpinned intent lets the system pick any browser; any launch failure ends in
                // the toast.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                } else {
                    val intentRedirect = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    activity.startActivity(intentRedirect)
                }
            } catch (e: Exception) {
                Toast.makeText(activity, "Unable to open browser", Toast.LENGTH_SHORT).show()
            }
        }

        fun getIsoCodeFromCountryName(countryName: String): String {
            for (locale in Locale.getAvailableLocales()) {
                // Checks both the country-only and the full locale display names in the default
                // language, ignoring case; the first match wins, so 'germany' gives 'DE' on an
                // English device, and no match gives an empty string.
                if (countryName.equals(Locale("", locale.country).displayCountry, ignoreCase = true) ||
                    countryName.equals(locale.displayCountry, ignoreCase = true)) {
                    return locale.country
                }
            }
            return ""
        }

        @JvmStatic
        fun isNetworkAvailable(context: Context?): Boolean {
            if (context == null) return false

            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            // A null context, or a null activeNetworkInfo meaning no default network, gives false.
            return networkInfo != null && networkInfo.isConnected
        }

        fun Activity.disableBackButton() {
            val view = findViewById<View>(android.R.id.content)
            view.isFocusableInTouchMode = true
            // The content view needs focus for its key listener to receive events; only the back
            // key is consumed, and other keys pass through.
            view.requestFocus()
            // Swallow back key events.
            view.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        }
        fun Activity.onBackButtonPressed(callback: () -> Boolean) {
            if (this is FragmentActivity) {
                // The callback is tied to this activity's lifecycle, so it is dropped on destroy;
                // activities that are not a FragmentActivity get no callback.
                onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        val handled = callback.invoke()
                        // Fall back to the default back behaviour when the callback did not handle it.
                        if (!handled) {
                            // Removing the callback first stops the re-dispatched press from
                            // reaching it again and looping.
                            remove()
                            this@onBackButtonPressed.performBackPress()
                        }
                    }
                })
            }
        }
        fun Activity.performBackPress() {
            if (this is FragmentActivity) {
                onBackPressedDispatcher?.onBackPressed()
            }
        }

        fun replaceFragment(fragment: Fragment, tag: String, activity: AppCompatActivity, containerId: Int) {
            val fragmentManager = activity.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(containerId, fragment)
            // The tagged back stack entry lets a back press restore the replaced fragment; commit
            // runs asynchronously.
            transaction.addToBackStack(tag)
            transaction.commit()
        }

        fun readAssetFile(context: Context, fileName: String): String {
            val assetManager = context.assets
            val `is` = assetManager.open(fileName)
            val reader = BufferedReader(InputStreamReader(`is`))
            val sb = StringBuilder()
            var line: String? = reader.readLine()
            while (line != null) {
                sb.append(line)
                // Every line gets a newline, so a file with lines a and b returns a, newline, b,
                // newline, even if the file has no final newline.
                sb.append("\n")
                line = reader.readLine()
            }
            reader.close()
            return sb.toString()
        }
    }
}

// Stand-in for OneSignal push: the init, log-level and permission calls the app makes (v4 and v5 forms); no push service is reached.
package com.onesignal

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import com.onesignal.notifications.INotificationsManager

object OneSignal {
    enum class LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    private var context: Context? = null
    var appId: String? = null
        private set

    @JvmStatic
    fun setLogLevel(logCatLevel: LOG_LEVEL, visualLevel: LOG_LEVEL) {
        Log.d("OneSignal", "log level $logCatLevel / $visualLevel")
    }

    @JvmStatic
    fun initWithContext(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun setAppId(newAppId: String?) {
        appId = newAppId
    }

    /** No prompt is shown: there is no push service behind this stand-in. */
    @JvmStatic
    fun promptForPushNotifications() {
        Log.d("OneSignal", "promptForPushNotifications: no push service")
    }

    @JvmStatic
    val Notifications: INotificationsManager = object : INotificationsManager {
        /** Answers whether the app already holds the notification permission; asks nobody. */
        override suspend fun requestPermission(fallbackToSettings: Boolean): Boolean {
            val ctx = context ?: return false
            return Build.VERSION.SDK_INT < 33 ||
                ctx.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        }
    }
}

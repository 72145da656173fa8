/*
 * Sets up the process on creation: it records itself as the shared instance, reads the device's
 * Android ID, initializes MyPref, starts the billing connection, initializes Firebase, and starts
 * OneSignal only when a OneSignal app ID is stored. BillingSetupListener and SubscriptionUpdateJob
 * read androidId, appScope and retrofitClient from this object, so those must be ready before the
 * billing callback fires. The companion's init registers a security provider and loads a native
 * library once, when the class is first initialized.
 */
package com.dralalin.stagvpn

import android.provider.Settings
import com.android.billingclient.api.BillingClient
import com.dralalin.stagvpn.server.RetrofitClient
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.onesignal.OneSignal
import java.security.Security
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.strongswan.android.security.LocalCertificateKeyStoreProvider
import com.dralalin.stagvpn.until.MyPref

// =============================================================================
// MyApplication
// =============================================================================
class MyApplication : BaseApplication() {

    var androidId: String? = null

    lateinit var retrofitClient: RetrofitClient

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others launched in this scope.
     */
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCreate() {
        super.onCreate()
        instance = this
        androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        // MyPref must be initialized before the billing callback and the OneSignal check read
        // MyPref.preferences.
        MyPref.initPref(this)

        // Build the billing client and start its connection
        val billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener { _, _ -> }.build()
        // startConnection returns at once; the outcome arrives later in onBillingSetupFinished.
        billingClient.startConnection(BillingSetupListener(billingClient, this))

        FirebaseApp.initializeApp(this)
        FirebaseAnalytics.getInstance(this)

        val onesignal = MyPref.preferences.getString("onesignal_app_id", "")!!
        if (onesignal.isNotEmpty()) {
            OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)
            OneSignal.initWithContext(this)
            OneSignal.setAppId(MyPref.preferences.getString("onesignal_app_id", ""))
            OneSignal.promptForPushNotifications()
        }
    }

    companion object {
        private var instance: MyApplication? = null

        init {
            Security.addProvider(LocalCertificateKeyStoreProvider())
            System.loadLibrary("androidbridge")
        }

        @JvmStatic
        fun getInstance(): MyApplication {
            if (instance == null) {
                instance = MyApplication()
            }
            return instance!!
        }

        /** The instance onCreate recorded; null before onCreate has run. */
        @JvmStatic
        fun myApplication(): MyApplication? = instance
    }
}

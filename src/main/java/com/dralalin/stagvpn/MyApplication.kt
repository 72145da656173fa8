package com.dralalin.stagvpn

import N2.m_2
import android.provider.Settings
import c7.F_2
import com.dralalin.stagvpn.server.RetrofitClient
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.onesignal.OneSignal
import java.security.Security
import org.strongswan.android.security.LocalCertificateKeyStoreProvider
import prefs.Application

// =============================================================================
// MyApplication
// =============================================================================
class MyApplication : BaseApplication() {

    var androidId: String? = null

    lateinit var retrofitClient: RetrofitClient

    val appScope = F_2.b(com.bumptech.glide.c_2.N(F_2.e(), j7.d_2.a))

    override fun onCreate() {
        super.onCreate()
        // The system-created instance is recorded here, so getInstance() returns this object only
        // once onCreate has run.
        instance = this
        androidId = Settings.Secure.getString(contentResolver, "android_id")

        Application.init(this)

        // Build the billing client and start its connection
        val billingOption = e2.e_2(3)
        val billingClientBuilder = f0.f_2(this)
        billingClientBuilder.a = billingOption
        billingClientBuilder.c = m_2(14)
        val billingClient = billingClientBuilder.a()
        billingClient.e(BillingSetupListener(billingClient, this))

        FirebaseApp.initializeApp(this)
        FirebaseAnalytics.getInstance(this)

        // getString is given a non-null default, so `!!` holds even when the key is missing. Push
        // setup runs only when a non-empty app id is stored.
        val onesignal = Application.preferences.getString("onesignal_app_id", "")!!
        if (onesignal.isNotEmpty()) {
            OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)
            OneSignal.initWithContext(this)
            OneSignal.setAppId(Application.preferences.getString("onesignal_app_id", ""))
            OneSignal.promptForPushNotifications()
        }
    }

    companion object {
        private var instance: MyApplication? = null

        /**
         * This runs once, when the class is first initialised: the key store provider and native
         * library are in place before onCreate.
         */
        init {
            Security.addProvider(LocalCertificateKeyStoreProvider())
            System.loadLibrary("androidbridge")
        }

        @JvmStatic
        fun getInstance(): MyApplication {
            // Before onCreate, a new object is built here and kept, and onCreate later replaces
            // it.
            if (instance == null) {
                instance = MyApplication()
            }
            return instance!!
        }
    }
}

package com.dralalin.stagvpn.activity

import analytics.AnalyticsManager
import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.callbacks.StartActivityBase
import app.callbacks.androidIdRouteCoroutine
import com.dralalin.stagvpn.R
import com.dralalin.stagvpn.viewmodel.SplashViewModel
import com.google.firebase.auth.FirebaseAuth
import com.permissionx.guolindev.PermissionX
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.launch
import com.dralalin.stagvpn.util.Common

/**
 * Splash entry point. Below API 33 it opens MainActivity straight away. On API 33 and above it
 * first requests the notification permission, and its answer starts the splash's loading.
 */
class StartActivity : StartActivityBase() {

    val firebaseAuth = lazy { FirebaseAuth.getInstance() }

    val viewModel = viewModels<SplashViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Without a connection onCreate stops here. Analytics is not initialised, and no
        // permission request or navigation happens, so the splash layout stays.
        if (!Common.isNetworkAvailable(this)) {
            Toasty.error(this, "No Internet Connection", Toast.LENGTH_SHORT).show()
            return
        }

        // Analytics is initialised only after the connectivity check passes.
        AnalyticsManager.initialize(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Granted or not, the answer goes on to the splash's loading.
            PermissionX.init(this).permissions(Manifest.permission.POST_NOTIFICATIONS)
                .request { _, _, _ -> androidIdRouteCoroutine(this) }
        } else {
            // Below API 33 there is no runtime notification permission to ask for. The splash
            // finishes so that Back does not return to it.
            lifecycleScope.launch {
                startActivity(Intent(this@StartActivity, MainActivity::class.java))
                finish()
            }
        }
    }

    companion object {
        const val defaultFlag = 0
    }
}

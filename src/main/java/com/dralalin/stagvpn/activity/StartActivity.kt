package com.dralalin.stagvpn.activity

import analytics.AnalyticsManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import callbacks.PermissionResultCallback
import app.callbacks.StartActivityBase
import com.dralalin.stagvpn.R
import com.dralalin.stagvpn.viewmodel.SplashViewModel
import es.dmoral.toasty.Toasty
import handlers.SharedCallback
import kotlinx.coroutines.launch
import network.NetworkUtils
import permissionconstants.SpecialPermissions
import permissions.PermissionRequest
import permissions.PermissionTask
import providers.ValueProvider

/**
 * Splash entry point. Below API 33 it opens MainActivity straight away. On API 33 and above it
 * first runs the notification permission request with PermissionResultCallback.
 */
class StartActivity : StartActivityBase() {

    private val helperLazy = lazy(ValueProvider(2))

    private val viewModel: SplashViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Without a connection onCreate stops here. Analytics is not initialised, and no
        // permission request or navigation happens, so the splash layout stays.
        if (!NetworkUtils.hasInternet(this)) {
            Toasty.error(this, "No Internet Connection", Toast.LENGTH_SHORT).show()
            return
        }

        // Analytics is initialised only after the connectivity check passes.
        AnalyticsManager.initialize(this)

        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            val permissions = listOf("android.permission.POST_NOTIFICATIONS")
            val temporary = LinkedHashSet<String>()
            val configured = LinkedHashSet<String>()
            val targetSdk = applicationInfo.targetSdkVersion

            // Split permissions into temporary and configured sets
            for (permission in permissions) {
                // Membership in SpecialPermissions.all decides which set a permission starts in.
                if (SpecialPermissions.all.contains(permission)) {
                    configured.add(permission)
                } else {
                    temporary.add(permission)
                }
            }

            // Special handling for ACCESS_BACKGROUND_LOCATION
            if (configured.contains("android.permission.ACCESS_BACKGROUND_LOCATION") &&
                (sdkInt == Build.VERSION_CODES.Q ||
                        (sdkInt == Build.VERSION_CODES.R && targetSdk < Build.VERSION_CODES.R))) {
                configured.remove("android.permission.ACCESS_BACKGROUND_LOCATION")
                temporary.add("android.permission.ACCESS_BACKGROUND_LOCATION")
            }

            // Special handling for POST_NOTIFICATIONS
            if (configured.contains("android.permission.POST_NOTIFICATIONS") &&
                sdkInt >= Build.VERSION_CODES.TIRAMISU &&
                targetSdk >= Build.VERSION_CODES.TIRAMISU) {
                // When both the device and the target SDK are API 33 or above, POST_NOTIFICATIONS
                // goes in the normal set even if SpecialPermissions.all lists it.
                configured.remove("android.permission.POST_NOTIFICATIONS")
                temporary.add("android.permission.POST_NOTIFICATIONS")
            }

            // Every result set starts empty, and a new request is built on each onCreate.
            val request = PermissionRequest()
            // This stays -1 when the orientation lock below is skipped.
            request.originalOrientation = -1
            request.grantedPermissions = LinkedHashSet()
            request.deniedPermissions = LinkedHashSet()
            request.permanentDeniedPermissions = LinkedHashSet()
            request.permissionsWontRequest = LinkedHashSet()
            request.tempPermanentDeniedPermissions = LinkedHashSet()
            request.forwardPermissions = LinkedHashSet()
            // The request is bound to this activity and not to a fragment.
            request.activity = this
            request.fragment = null
            request.normalPermissions = temporary
            request.specialPermissions = configured
            request.explainReasonCallback = SharedCallback(9)
            request.forwardToSettingsCallback = SharedCallback(10)
            request.requestCallback = PermissionResultCallback(this, 0)

            // Lock the screen orientation while the permissions are requested
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                request.originalOrientation = request.requireActivity().requestedOrientation
                val orientation = request.requireActivity().resources.configuration.orientation
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Sensor portrait or landscape keeps the current orientation class but still
                    // follows the sensor within it. Square or undefined orientations are left
                    // unlocked.
                    request.requireActivity().requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    request.requireActivity().requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }
            }

            // Chain the permission tasks and run the first one
            val firstTask: com.unity3d.scar.adapter.common.h = PermissionTask(request, 4)
            val secondTask: com.unity3d.scar.adapter.common.h = PermissionTask(request, 0)
            firstTask.b = secondTask
            val thirdTask: com.unity3d.scar.adapter.common.h = PermissionTask(request, 6)
            secondTask.b = thirdTask
            val fourthTask: com.unity3d.scar.adapter.common.h = PermissionTask(request, 7)
            thirdTask.b = fourthTask
            val fifthTask: com.unity3d.scar.adapter.common.h = PermissionTask(request, 3)
            fourthTask.b = fifthTask
            val sixthTask: com.unity3d.scar.adapter.common.h = PermissionTask(request, 2)
            fifthTask.b = sixthTask
            val seventhTask: com.unity3d.scar.adapter.common.h = PermissionTask(request, 5)
            sixthTask.b = seventhTask
            seventhTask.b = PermissionTask(request, 1)
            firstTask.e()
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

/*
 * Reads the device's Android ID and starts the splash config load with it in the activity's
 * lifecycle scope; the !! throws if the lookup returns null.
 */
package app.callbacks

import android.provider.Settings
import androidx.lifecycle.lifecycleScope
import com.dralalin.stagvpn.activity.StartActivity
import kotlinx.coroutines.launch

fun androidIdRouteCoroutine(activity: StartActivity) {
    val androidId = Settings.Secure.getString(
        activity.contentResolver,
        Settings.Secure.ANDROID_ID
    )!!
    activity.lifecycleScope.launch {
        splashLoadCoroutine(activity, androidId)
    }
}

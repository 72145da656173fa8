/*
 * Logs a login-click analytics event named after the activity class, then logs in with the
 * device's ANDROID_ID.
 */
package app.callbacks

import android.provider.Settings
import com.dralalin.stagvpn.activity.LoginActivity

internal suspend fun LoginActivity.loginCoroutine(email: String, password: String) {
    analyticsManager.sendAnalytics("action_clicked", "btn_login_${javaClass.simpleName}")
    viewModel.login(Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID), email, password)
}

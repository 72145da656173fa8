/*
 * Routes login screen button clicks by case: 0 opens registration, 1 closes the screen, and any
 * other case calls the Google sign-in handler.
 */
package app.callbacks

import android.view.View
import com.dralalin.stagvpn.activity.LoginActivity

class LoginButtonClickListener(
    val activity: LoginActivity,
    val caseIndex: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> LoginActivity.openRegistration(activity)
            1 -> {
                activity.finish()
            }
            else -> LoginActivity.onGoogleSignInClick(activity)
        }
    }
}

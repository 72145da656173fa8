/*
 * Click handler for the registration screen, chosen by the action code. Code 0 goes back; any
 * other value logs an event and switches to the login screen.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import com.dralalin.stagvpn.activity.LoginActivity
import com.dralalin.stagvpn.activity.RegistrationActivity

class RegistrationButtonListener(private val activity: RegistrationActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> { // This case handles the onBackPressed action
                activity.onBackPressed()
            }
            else -> { // This handles the login button action
                activity.analyticsManager.sendAnalytics("action_clicked", "login_button_clicked")
                activity.startActivity(Intent(activity, LoginActivity::class.java))
                // Finishing after the start drops registration from the back stack, so Back from
                // login does not return here.
                activity.finish()
            }
        }
    }
}

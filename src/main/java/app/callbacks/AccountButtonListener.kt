/*
 * Click handler for the account screen, whose behaviour is set by the action code given at
 * construction. Code 0 goes back; any other value logs an analytics event and runs a logout.
 */
package app.callbacks

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dralalin.stagvpn.activity.AccountActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AccountButtonListener(
    private val activity: AccountActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> { // Handles the back button action
                activity.onBackPressed()
            }
            else -> { // Handles the "logout" button action
                activity.analyticsManager.sendAnalytics("action_clicked", "btn_logout")

                // The logout runs on the IO dispatcher inside the activity's lifecycle scope, so
                // it is cancelled if that scope ends.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    LogoutLauncher(activity, null).invoke(this, null)
                }
            }
        }
    }
}

/*
 * Handles the login screen's submit and forgot-password clicks, chosen by which constructor built
 * the listener. Submit checks connectivity, then email and password in order, showing one error
 * toast and stopping at the first failure. Only when all checks pass does it launch the login
 * coroutine on the activity's lifecycle scope.
 */
package app.callbacks

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.binding.LoginBinding
import com.dralalin.stagvpn.util.Common
import com.dralalin.stagvpn.R
import com.dralalin.stagvpn.activity.LoginActivity
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.launch

class LoginSubmitClickListener(
    val binding: LoginBinding,
    val activity: LoginActivity,
) : View.OnClickListener {
    /**
     * The primary constructor leaves this at 0 (submit); the secondary constructor, with its
     * arguments swapped, sets 1 (forgot password).
     */
    var caseIndex: Int = 0
        private set

    constructor(activity: LoginActivity, binding: LoginBinding) : this(binding, activity) {
        caseIndex = 1
    }

    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> {
                // Both fields are trimmed first, so surrounding spaces never count toward the
                // length limits below.
                val email = binding.edtEmail.text.toString().trim()
                val password = binding.edtPassword.text.toString().trim()
                // Connectivity is checked before the fields, so an offline user sees only the
                // network toast.
                if (!Common.isNetworkAvailable(activity)) {
                    Toasty.error(
                        activity,
                        activity.getString(R.string.no_internet_connection),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                if (email.isEmpty()) {
                    Toasty.error(
                        activity,
                        activity.getString(R.string.email_is_required),
                        Toast.LENGTH_SHORT,
                        false
                    ).show()
                    return
                }
                if (email.length !in 5..50) {
                    Toasty.error(
                        activity,
                        activity.getString(R.string.please_enter_valid_email),
                        Toast.LENGTH_SHORT,
                        false
                    ).show()
                    return
                }
                if (password.isEmpty()) {
                    Toasty.error(
                        activity,
                        activity.getString(R.string.password_is_required),
                        Toast.LENGTH_SHORT,
                        false
                    ).show()
                    return
                }

                // Bounds are inclusive: 6 and 20 characters pass, while 5 or 21 fail.
                if (password.length !in 6..20) {
                    Toasty.error(
                        activity,
                        activity.getString(R.string.please_enter_valid_password),
                        Toast.LENGTH_SHORT,
                        false
                    ).show()
                    return
                }
                // The login runs in lifecycleScope, so it is cancelled if the activity is
                // destroyed.
                activity.lifecycleScope.launch { activity.loginCoroutine(email, password) }
            }
            else -> LoginActivity.onForgotPasswordClick(binding, activity)
        }
    }
}

/*
 * A single click handler serving three unrelated actions, chosen by the action code. The untyped
 * target and extra are cast separately in each case, so callers must pass the matching types or a
 * ClassCastException is thrown. Code 0 stops the connection from a dialog, code 1 validates and
 * submits registration, and code 2 selects a server or opens the subscription screen; any other
 * code does nothing.
 */
package app.callbacks

import android.app.Dialog
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.dralalin.stagvpn.R
import com.dralalin.stagvpn.activity.MainActivity
import com.dralalin.stagvpn.activity.RegistrationActivity
import com.dralalin.stagvpn.activity.SubscriptionActivityNew
import com.dralalin.stagvpn.database.MyDatabase
import com.dralalin.stagvpn.model.Server
import app.adapters.ServerAdapter
import app.binding.RegistrationBinding
import com.dralalin.stagvpn.util.Common
import app.util.CommonUtils
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.launch

class DisconnectClickListener(
    private val action: Int,
    private val target: Any,
    private val extra: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> { // Confirms the disconnect from the dialog
                val mBinding = target as MainActivity
                val dialog = extra as Dialog?

                mBinding.analyticsTracker.sendAnalytics("action_clicked", "disconnect_dialog")
                mBinding.vpnStartInProgress = true

                // The dialog is nullable, and dismiss is only called on one that is still showing.
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                }
                mBinding.stopVpnConnection(false)
            }

            1 -> { // Handles the "create account" button action
                val mBinding = target as RegistrationBinding
                val registrationActivity = extra as RegistrationActivity

                // The trimmed values are used both for checking and for registering, so
                // surrounding spaces never count toward the length limits.
                val name = (mBinding.edtName as EditText).getText().toString().trim()
                val email = (mBinding.edtEmail as EditText).getText().toString().trim()
                val password = (mBinding.edtPassword as EditText).getText().toString().trim()

                // The checks run in order and stop at the first failure, so only one error toast
                // is shown. The network is checked before any field.
                if (!Common.isNetworkAvailable(registrationActivity)) {
                    Toasty.error(registrationActivity, registrationActivity.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
                    return
                }
                if (name.isEmpty()) {
                    Toasty.error(registrationActivity, registrationActivity.getString(R.string.name_is_required), Toast.LENGTH_SHORT).show()
                    return
                }
                // The bounds are inclusive: a 2-character name fails, 3 and 50 pass, and 51 fails.
                if (name.length !in 3..50) {
                    Toasty.error(registrationActivity, registrationActivity.getString(R.string.please_enter_valid_name), Toast.LENGTH_SHORT).show()
                    return
                }
                if (email.isEmpty()) {
                    Toasty.error(registrationActivity, registrationActivity.getString(R.string.email_is_required), Toast.LENGTH_SHORT).show()
                    return
                }
                // The email is only checked for length (5 to 50), not for format.
                if (email.length !in 5..50) {
                    Toasty.error(registrationActivity, registrationActivity.getString(R.string.please_enter_valid_email), Toast.LENGTH_SHORT).show()
                    return
                }
                if (password.isEmpty()) {
                    Toasty.error(registrationActivity, registrationActivity.getString(R.string.password_is_required), Toast.LENGTH_SHORT).show()
                    return
                }
                // A password of "  abc12  " trims to 5 characters and is rejected.
                if (password.length !in 6..20) {
                    Toasty.error(registrationActivity, registrationActivity.getString(R.string.please_enter_valid_password), Toast.LENGTH_SHORT).show()
                    return
                }

                registrationActivity.analyticsManager.sendAnalytics("action_clicked", "create_button_clicked")

                // This runs on the activity's lifecycle scope and passes the device's ANDROID_ID
                // as the identifier, along with the validated fields.
                registrationActivity.lifecycleScope.launch {
                    val viewModel = registrationActivity.viewModel.value
                    val id = Settings.Secure.getString(registrationActivity.contentResolver, Settings.Secure.ANDROID_ID)
                    viewModel.register(id, name, email, password)
                }
            }

            2 -> { // Handles a server item click from the list
                val target2 = target as ServerAdapter
                val server = extra as Server

                // A server with id 0 is ignored: nothing is saved and no navigation happens.
                if (server.id == 0L) return

                val activity = target2.activity
                // The country is looked up synchronously on the calling thread and stored on the
                // adapter before either branch uses it.
                target2.selectedCountry = MyDatabase.getInstance(activity).countryDao().getCountry(server.country_id)
                val listener = target2.listener

                // Free servers are saved at once. Any other is_free value has to pass
                // ensureFlagSet, and if that fails the subscription screen opens and nothing is
                // saved.
                if (server.is_free == 1) {
                    CommonUtils.saveSelectedCountry(target2.selectedCountry)
                    CommonUtils.saveSelectedServer(server)
                    listener?.onItemClicked()
                } else {
                    val hasFlag = CommonUtils.ensureFlagSet()
                    if (hasFlag) {
                        CommonUtils.saveSelectedCountry(target2.selectedCountry)
                        CommonUtils.saveSelectedServer(server)
                        listener?.onItemClicked()
                    } else {
                        activity.startActivity(Intent(activity, SubscriptionActivityNew::class.java))
                    }
                }
            }
        }
    }
}

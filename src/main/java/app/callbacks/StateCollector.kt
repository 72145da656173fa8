/*
 * Collects flow values into screens or view models, using one collector class whose case index
 * decides how each value is read and where it goes. Cases 0 to 2 render account, login and
 * registration UI states onto their activity's binding and navigate away when a success flag is
 * set. Cases 4 and 5 turn a Result into a new UI state written to a view model's mutable state
 * flow. Every other index forwards the value into a producer scope. The target and the value are
 * cast without checks, so each index must be paired with the matching types.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import android.widget.Toast
import app.account.AccountUiState
import app.auth.LoginUiState
import app.auth.RegistrationUiState
import com.dralalin.stagvpn.until.MyPref
import com.dralalin.stagvpn.R
import com.dralalin.stagvpn.activity.AccountActivity
import com.dralalin.stagvpn.activity.LoginActivity
import com.dralalin.stagvpn.activity.RegistrationActivity
import com.dralalin.stagvpn.activity.StartActivity
import com.dralalin.stagvpn.activity.VerificaitonActivity
import com.dralalin.stagvpn.server.response.DefaultResponse
import com.dralalin.stagvpn.viewmodel.AccountViewModel
import com.dralalin.stagvpn.viewmodel.LoginViewModel
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * The target is an activity, a view model or a producer scope, depending on the case index.
 */
class StateCollector(
    val target: Any,
    val caseIndex: Int,
) : FlowCollector<Any?> {
    /**
     * Index 3 and any index above 5 reach the forwarding branch.
     */
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            // Account screen state
            0 -> {
                // A mismatched state or target type throws ClassCastException here on the first
                // emission.
                val state = value as AccountUiState
                val activity = target as AccountActivity
                val binding = activity.binding
                // Every text field is rewritten on each emission, so the screen shows the latest
                // state in full.
                binding.txtUserName.text = state.userName
                binding.txtUserEmail.text = state.userEmail
                binding.txtUserDeviceId.text = state.deviceId
                binding.txtUserDeviceLimit.text = state.deviceLimit
                val planText = binding.txtPremium
                val expiryText = binding.txtPackageInfo
                // Free users get GONE rather than INVISIBLE, so the package line takes no layout
                // space.
                if (state.isPremium) {
                    expiryText.visibility = View.VISIBLE
                    planText.setText(R.string.premium)
                    expiryText.text = state.packageInfo
                } else {
                    expiryText.visibility = View.GONE
                    planText.setText(R.string.free_plan)
                }
                val progressBar = activity.binding.progressBar
                progressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE
                val errorMessage = state.error
                // The toast appears on every emission that carries a non-null error, not only when
                // the error first shows up.
                if (errorMessage != null) {
                    Toasty.error(activity, errorMessage, Toast.LENGTH_SHORT, false).show()
                }
                // Logout clears every stored preference before returning to the start screen, so
                // routing there sees a first-time state.
                if (state.logoutSuccess) {
                    val editor = MyPref.preferences.edit()
                    editor.clear()
                    editor.apply()
                    activity.startActivity(
                        Intent(activity, StartActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    )
                    // The success toast is shown before finish, using the activity as context
                    // while it is still alive.
                    Toasty.success(
                        activity,
                        activity.getString(R.string.successfully_logout),
                        Toast.LENGTH_SHORT
                    ).show()
                    activity.finish()
                }
            }
            // Login screen state
            1 -> {
                val state = value as LoginUiState
                val activity = target as LoginActivity
                val binding = activity.binding
                val progressBar = binding.progressBar
                progressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE
                val errorMessage = state.error
                if (errorMessage != null) {
                    Toasty.error(activity, errorMessage, Toast.LENGTH_SHORT, false).show()
                }
                // Success routes by email verification: an unverified user goes to the
                // verification screen and a verified one to the start screen.
                if (state.isSuccess) {
                    if (!state.isEmailVerified) {
                        activity.startActivity(
                            Intent(activity, VerificaitonActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        )
                    } else {
                        activity.startActivity(
                            Intent(activity, StartActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        )
                    }
                    activity.finish()
                }
                // This check is separate from isSuccess, so the reset toast can appear without any
                // navigation.
                if (state.isResetEmailSent) {
                    Toasty.success(
                        activity,
                        activity.getString(R.string.password_reset_email_sent),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // Registration screen state
            2 -> {
                val state = value as RegistrationUiState
                val activity = target as RegistrationActivity
                val binding = activity.binding
                val progressBar = binding.progressBar
                progressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE
                val errorMessage = state.errorMessage
                // An error takes priority: when errorMessage is set, the success branch is skipped
                // even if isRegistrationSuccess is true.
                if (errorMessage != null) {
                    Toasty.error(activity, errorMessage, Toast.LENGTH_SHORT).show()
                } else if (state.isRegistrationSuccess) {
                    Toasty.success(
                        activity,
                        activity.getString(R.string.successfully_create_a_new_account),
                        Toast.LENGTH_SHORT
                    ).show()
                    // The destination follows isEmailVerified: true goes to the start screen,
                    // false to verification.
                    val intent = Intent(
                        activity,
                        if (state.isEmailVerified) StartActivity::class.java else VerificaitonActivity::class.java
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
            // Result of the account request
            4 -> {
                // The success value must be a DefaultResponse, or the cast below throws.
                val result = value as Result<*>
                val error = result.exceptionOrNull()
                val viewModel = target as AccountViewModel
                if (error == null) {
                    val response = result.getOrNull() as DefaultResponse
                    val stateFlow = viewModel._uiState
                    // When the server reports failure, the user stays logged in and sees
                    // response.message. logoutSuccess mirrors isSuccess.
                    stateFlow.value = (stateFlow.value as AccountUiState).copy(
                        isLoading = false,
                        error = if (response.isSuccess) null else response.message,
                        logoutSuccess = response.isSuccess
                    )
                } else {
                    val stateFlow = viewModel._uiState
                    // A thrown error leaves logoutSuccess unchanged. A null exception message falls
                    // back to fixed text.
                    val current = stateFlow.value as AccountUiState
                    // For example, an exception with the message "timeout" gives error "timeout",
                    // while a null message gives "Unknown error occurred".
                    val message = error.message
                    stateFlow.value = current.copy(
                        isLoading = false,
                        error = message ?: "Unknown error occurred"
                    )
                }
            }
            // Result of the password reset request
            5 -> {
                // This branch updates the login view model's state, not the account one.
                val result = value as Result<*>
                val error = result.exceptionOrNull()
                val viewModel = target as LoginViewModel
                if (error == null) {
                    val stateFlow = viewModel._uiState
                    // Clearing error here stops an earlier failure toast from reappearing
                    // alongside the success toast.
                    stateFlow.value = (stateFlow.value as LoginUiState).copy(
                        isLoading = false,
                        error = null,
                        isResetEmailSent = true
                    )
                } else {
                    // A failure copies the other fields unchanged, including isResetEmailSent and
                    // isSuccess.
                    val stateFlow = viewModel._uiState
                    val current = stateFlow.value as LoginUiState
                    val message = error.message
                    stateFlow.value = current.copy(
                        isLoading = false,
                        error = message ?: "Password reset failed"
                    )
                }
            }
            else -> {
                // Nulls travel through the channel as the flow's null surrogate
                (target as ProducerScope<Any>).send(value ?: kotlinx.coroutines.flow.internal.NULL)
            }
        }
    }
}

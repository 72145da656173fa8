/*
 * Runs the login screen. onCreate builds a LoginBinding by the same view-by-view lookup as
 * AccountActivity. It wires the registration, drawer and Google buttons to
 * LoginButtonClickListener with codes 0, 1 and 2, wires the login button and the forgot-password
 * link to LoginSubmitClickListener, and starts flowCollectCoroutine. Google sign-in runs from
 * onGoogleSignInClick through the lazily built client and googleSignInLauncher, whose result
 * passes the account's ID token to googleSignInCoroutine. onForgotPasswordClick checks the email
 * and the network before starting LoadingStateCoroutine in the view model's scope, and onResume
 * closes the screen once a token is stored.
 */
package com.dralalin.stagvpn.activity

import app.account.LoadingStateCoroutine
import app.binding.LoginBinding
import analytics.AnalyticsManager
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.launch
import app.callbacks.flowCollectCoroutine
import app.callbacks.googleSignInCoroutine
import app.callbacks.LoginActivityBase
import app.callbacks.LoginButtonClickListener
import app.callbacks.LoginSubmitClickListener
import com.dralalin.stagvpn.R
import com.dralalin.stagvpn.viewmodel.LoginViewModel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import es.dmoral.toasty.Toasty
import app.util.CommonUtils
import com.dralalin.stagvpn.util.Common

// =============================================================================
// LoginActivity
// =============================================================================
class LoginActivity : LoginActivityBase() {

    lateinit var binding: LoginBinding

    lateinit var analyticsManager: AnalyticsManager

    /**
     * viewModels is used as a delegate, so viewModel reads as a LoginViewModel directly and is
     * created on first read; AccountActivity instead keeps the Lazy itself.
     */
    val viewModel by viewModels<LoginViewModel>()

    /**
     * lazy defers building the options and reading default_web_client_id until the first Google
     * click reads .value; requestIdToken is what makes the account carry the ID token used below.
     */
    val googleSignInClient = lazy {
        GoogleSignIn.getClient(
            this,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build(),
        )
    }

    /**
     * registerForActivityResult must be called before the activity is started; as a property
     * initializer it runs during construction, which meets that rule.
     */
    val googleSignInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // The account's ID token signs in to Firebase; a failed Google sign-in shows its reason.
        try {
            // getResult throws the ApiException carried by a failed sign-in, which the catch turns
            // into an error toast instead of a crash.
            val account = GoogleSignIn.getSignedInAccountFromIntent(result.data).getResult(ApiException::class.java)
            googleSignInCoroutine(account.idToken)
        } catch (e: ApiException) {
            Toasty.error(this, "Google sign in failed: " + e.message, Toast.LENGTH_SHORT).show()
        }
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_login, null, false)
        // Required views are looked up in turn; id keeps the last one tried for the error message
        var id = R.id.btn_google
        // As in AccountActivity, each null lookup skips the rest of the chain, and id names the
        // view that was missing.
        val btnGoogle = ViewBindings.findChildViewById<Button>(view, id)
        if (btnGoogle != null) {
            id = R.id.btn_login
            val btnLogin = ViewBindings.findChildViewById<AppCompatButton>(view, id)
            if (btnLogin != null) {
                id = R.id.btn_registration
                val btnRegistration = ViewBindings.findChildViewById<TextView>(view, id)
                if (btnRegistration != null) {
                    id = R.id.edt_email
                    val edtEmail = ViewBindings.findChildViewById<TextInputEditText>(view, id)
                    if (edtEmail != null) {
                        id = R.id.edt_password
                        val edtPassword = ViewBindings.findChildViewById<TextInputEditText>(view, id)
                        if (edtPassword != null) {
                            id = R.id.emailLayout
                            // emailLayout, linearLayout, passwordLayout, server and textView2 are
                            // only checked for presence and are not passed to LoginBinding.
                            if (ViewBindings.findChildViewById<TextInputLayout>(view, id) != null) {
                                id = R.id.linearLayout
                                if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                                    id = R.id.openDrawer
                                    val openDrawer = ViewBindings.findChildViewById<LinearLayout>(view, id)
                                    if (openDrawer != null) {
                                        id = R.id.passwordLayout
                                        if (ViewBindings.findChildViewById<TextInputLayout>(view, id) != null) {
                                            id = R.id.progressBar
                                            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, id)
                                            if (progressBar != null) {
                                                id = R.id.server
                                                if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                                                    id = R.id.textView2
                                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                        id = R.id.tvForgotPassword
                                                        val tvForgotPassword = ViewBindings.findChildViewById<TextView>(view, id)
                                                        if (tvForgotPassword != null) {
                                                            // The root must be a ConstraintLayout; any other
                                                            // type throws ClassCastException.
                                                            val root = view as ConstraintLayout
                                                            // LoginBinding's fields are named for the views they
                                                            // hold, and the arguments follow their order.
                                                            binding = LoginBinding(
                                                                root, btnGoogle, btnLogin, btnRegistration, edtEmail,
                                                                edtPassword, openDrawer, progressBar, tvForgotPassword,
                                                            )
                                                            // Content is set only after the binding is built,
                                                            // and listeners are attached only after that.
                                                            setContentView(root)

                                                            binding.btnRegistration.setOnClickListener(
                                                                LoginButtonClickListener(this, 0),
                                                            )
                                                            // The login button and the forgot-password link
                                                            // share LoginSubmitClickListener, built with the
                                                            // binding and the activity in opposite argument
                                                            // orders.
                                                            binding.btnLogin.setOnClickListener(
                                                                LoginSubmitClickListener(binding, this),
                                                            )
                                                            binding.openDrawer.setOnClickListener(
                                                                LoginButtonClickListener(this, 1),
                                                            )
                                                            binding.btnGoogle.setOnClickListener(
                                                                LoginButtonClickListener(this, 2),
                                                            )
                                                            binding.tvForgotPassword.setOnClickListener(
                                                                LoginSubmitClickListener(this, binding),
                                                            )

                                                            // Collection is tied to lifecycleScope and stops
                                                            // when the activity is destroyed.
                                                            lifecycleScope.launch { flowCollectCoroutine() }
                                                            return
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id holds that view's id, which is turned into
        // its resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * This mirrors AccountActivity: a stored token closes the login screen.
     */
    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, a token stored while another screen was on top closes
        // this screen when it comes back.
        if (CommonUtils.getStoredToken().isNotEmpty()) {
            Toasty.info(this, getString(R.string.you_re_login_user), Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    companion object {

        // ── Constants ─────────────────────────────────────────────────────────

        const val INITIAL_VALUE = 0

        // ── Click Handlers ────────────────────────────────────────────────────

        @JvmStatic
        fun openRegistration(activity: LoginActivity) {
            // The event label is the control's name plus activity.TAG, and the other two click
            // handlers follow the same pattern.
            activity.analyticsManager.sendAnalytics("action_clicked", "btn_registration_" + activity.TAG)
            activity.startActivity(Intent(activity, RegistrationActivity::class.java))
            // Finishing means Back from registration does not return to this screen.
            activity.finish()
        }

        @JvmStatic
        fun onGoogleSignInClick(activity: LoginActivity) {
            activity.analyticsManager.sendAnalytics("action_clicked", "btn_google_" + activity.TAG)
            // Reading .value builds the client on the first click and reuses it afterwards; the
            // launcher's callback handles the result.
            val signInIntent = (activity.googleSignInClient.value as GoogleSignInClient).signInIntent
            activity.googleSignInLauncher.launch(signInIntent)
        }

        @JvmStatic
        fun onForgotPasswordClick(binding: LoginBinding, activity: LoginActivity) {
            activity.analyticsManager.sendAnalytics("action_clicked", "tv_forgot_password_" + activity.TAG)
            // Trimming makes a spaces-only entry count as empty, so "  " shows the email-required
            // toast.
            val email = binding.edtEmail.text.toString().trim()

            if (email.isEmpty()) {
                Toasty.error(activity, activity.getString(R.string.email_is_required), Toast.LENGTH_SHORT).show()
            } else if (!Common.isNetworkAvailable(activity)) {
                Toasty.error(activity, activity.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
            } else {
                val viewModel = activity.viewModel
                // LoadingStateCoroutine is built with the view model and email and then invoked;
                // viewModelScope keeps it running across activity recreation until the view model
                // is cleared.
                viewModel.viewModelScope.launch { LoadingStateCoroutine(viewModel, email)() }
            }
        }
    }
}

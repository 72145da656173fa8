/*
 * Builds the registration screen by inflating its layout and looking up each required child by id,
 * throwing with the resource name if any is absent. It then wraps the found views in a
 * RegistrationBinding and installs the root as the content view. Click listeners are attached only
 * after binding is assigned, and a coroutine tied to the activity's lifecycle runs the state
 * collector. On every resume, a non-empty stored token shows a toast and closes the screen, so a
 * logged-in user does not stay here.
 */
package com.dralalin.stagvpn.activity

import analytics.AnalyticsManager
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.binding.RegistrationBinding
import app.callbacks.DisconnectClickListener
import app.callbacks.RegistrationButtonListener
import app.callbacks.RegistrationStateCollector
import app.callbacks.RegistrationActivityBase
import com.dralalin.stagvpn.R
import com.dralalin.stagvpn.viewmodel.RegistrationViewModel
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.launch
import app.util.CommonUtils

class RegistrationActivity : RegistrationActivityBase() {

    lateinit var analyticsManager: AnalyticsManager
    /**
     * Assigned in onCreate before any listener is attached; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: RegistrationBinding
    /**
     * Holds the Lazy delegate rather than the model itself; the model is created only when value
     * is first read, and it is scoped to this activity's ViewModelStore.
     */
    val viewModel = viewModels<RegistrationViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with a null parent and not attached; the view joins the window only through
        // setContentView below.
        val view =
            layoutInflater.inflate(R.layout.activity_registration, null, false)

        // Reports the first view that is missing from the inflated layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnCreate = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_create)
            ?: missingView(R.id.btn_create)
        val btnLogin = ViewBindings.findChildViewById<TextView>(view, R.id.btn_login)
            ?: missingView(R.id.btn_login)
        val edtEmail = ViewBindings.findChildViewById<EditText>(view, R.id.edt_email)
            ?: missingView(R.id.edt_email)
        val edtName = ViewBindings.findChildViewById<EditText>(view, R.id.edt_name)
            ?: missingView(R.id.edt_name)
        val edtPassword = ViewBindings.findChildViewById<EditText>(view, R.id.edt_password)
            ?: missingView(R.id.edt_password)
        // linearLayout, server and textView2 are only checked for presence; they are not passed
        // into the binding.
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayout)
            ?: missingView(R.id.linearLayout)
        val openDrawer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.openDrawer)
            ?: missingView(R.id.openDrawer)
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
            ?: missingView(R.id.progressBar)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.server)
            ?: missingView(R.id.server)
        ViewBindings.findChildViewById<TextView>(view, R.id.textView2)
            ?: missingView(R.id.textView2)

        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        val root = view as ConstraintLayout
        binding = RegistrationBinding(
            root,
            btnCreate,
            btnLogin,
            edtEmail,
            edtName,
            edtPassword,
            openDrawer,
            progressBar
        )
        setContentView(root)

        // openDrawer and btnLogin share one listener class, told apart by the second argument, 0
        // or 1.
        binding.openDrawer.setOnClickListener(RegistrationButtonListener(this, 0))
        binding.btnCreate.setOnClickListener(DisconnectClickListener(1, binding, this))
        binding.btnLogin.setOnClickListener(RegistrationButtonListener(this, 1))

        // A StateFlow gives each new collector its current value, so after the activity is
        // recreated the last state is rendered again.
        lifecycleScope.launch {
            RegistrationStateCollector(this@RegistrationActivity).run()
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on each resume, not only the first, so coming back with a stored token also closes
        // this screen.
        if (CommonUtils.getStoredToken().isNotEmpty()) {
            Toasty.info(
                this@RegistrationActivity,
                getString(R.string.you_re_login_user),
                Toast.LENGTH_SHORT
            ).show()
            finish()
        }
    }

    companion object {
        const val defaultFlag = 0
    }
}

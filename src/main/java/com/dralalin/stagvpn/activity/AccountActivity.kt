/*
 * Shows the account screen. onCreate inflates activity_account, confirms that each required child
 * view exists, wraps the ones it uses in an AccountBinding and sets that layout as content. It
 * then gives the drawer and logout buttons an AccountButtonListener each and starts
 * accountCollectCoroutine in the activity's lifecycle scope. The listeners and the coroutine
 * receive the activity itself, so they can reach its binding, viewModel and analyticsManager
 * through it. If any required view is missing, onCreate throws a NullPointerException naming the
 * id it tried instead of showing the screen. onResume sends a user without a stored token to
 * LoginActivity.
 */
package com.dralalin.stagvpn.activity

import analytics.AnalyticsManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.launch
import app.callbacks.AccountActivityBase
import app.callbacks.AccountButtonListener
import app.callbacks.accountCollectCoroutine
import com.airbnb.lottie.LottieAnimationView
import com.dralalin.stagvpn.R
import com.dralalin.stagvpn.viewmodel.AccountViewModel
import com.facebook.shimmer.ShimmerFrameLayout
import app.binding.AccountBinding
import es.dmoral.toasty.Toasty
import app.util.CommonUtils

// =============================================================================
// AccountActivity
// =============================================================================
class AccountActivity : AccountActivityBase() {

    /**
     * Assigned in onCreate only after every required view is found; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AccountBinding
    /**
     * Lateinit with no assignment in this class; reading it before something sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analyticsManager: AnalyticsManager
    /**
     * The view model is created lazily on first access (viewModel.value), not when the activity
     * is constructed.
     */
    val viewModel = viewModels<AccountViewModel>()

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and not attached, so the view tree serves only the lookups below
        // until setContentView installs it.
        val view = layoutInflater.inflate(R.layout.activity_account, null, false)
        // Required views are looked up in turn; id keeps the last one tried for the error message
        var id = R.id.adFrame
        // findChildViewById returns null for an absent id, and any null skips the rest of the
        // chain and falls through to the throw at the end.
        val adFrame = ViewBindings.findChildViewById<FrameLayout>(view, id)
        if (adFrame != null) {
            id = R.id.ad_view_container
            val adViewContainer = ViewBindings.findChildViewById<FrameLayout>(view, id)
            if (adViewContainer != null) {
                id = R.id.animationView
                // Views such as this one are checked for presence only and are not kept in the
                // binding: animationView, cardView, imageView10, linearLayout, linearLayout11,
                // server, shimmer and textView2.
                if (ViewBindings.findChildViewById<LottieAnimationView>(view, id) != null) {
                    id = R.id.cardView
                    if (ViewBindings.findChildViewById<CardView>(view, id) != null) {
                        id = R.id.imageView10
                        if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                            id = R.id.linearLayout
                            if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                                id = R.id.linearLayout11
                                if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                                    id = R.id.ll_logout
                                    // Each view that is kept is held in a local so it can be
                                    // passed to AccountBinding once the chain completes.
                                    val llLogout = ViewBindings.findChildViewById<LinearLayout>(view, id)
                                    if (llLogout != null) {
                                        id = R.id.openDrawer
                                        val openDrawer = ViewBindings.findChildViewById<LinearLayout>(view, id)
                                        if (openDrawer != null) {
                                            id = R.id.progressBar
                                            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, id)
                                            if (progressBar != null) {
                                                id = R.id.server
                                                if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                                                    id = R.id.shimmer
                                                    if (ViewBindings.findChildViewById<ShimmerFrameLayout>(view, id) != null) {
                                                        id = R.id.textView2
                                                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                            id = R.id.txt_package_info
                                                            val txtPackageInfo = ViewBindings.findChildViewById<TextView>(view, id)
                                                            if (txtPackageInfo != null) {
                                                                id = R.id.txt_premium
                                                                val txtPremium = ViewBindings.findChildViewById<TextView>(view, id)
                                                                if (txtPremium != null) {
                                                                    id = R.id.txt_user_device_id
                                                                    val txtUserDeviceId = ViewBindings.findChildViewById<TextView>(view, id)
                                                                    if (txtUserDeviceId != null) {
                                                                        id = R.id.txt_user_device_limit
                                                                        val txtUserDeviceLimit =
                                                                            ViewBindings.findChildViewById<TextView>(view, id)
                                                                        if (txtUserDeviceLimit != null) {
                                                                            id = R.id.txt_user_email
                                                                            val txtUserEmail =
                                                                                ViewBindings.findChildViewById<TextView>(view, id)
                                                                            if (txtUserEmail != null) {
                                                                                id = R.id.txt_user_name
                                                                                val txtUserName =
                                                                                    ViewBindings.findChildViewById<TextView>(view, id)
                                                                                if (txtUserName != null) {
                                                                                    id = R.id.view2
                                                                                    val view2 = ViewBindings.findChildViewById<View>(view, id)
                                                                                    if (view2 != null) {
                                                                                        // The layout root must be a FrameLayout; any other
                                                                                        // root type throws ClassCastException here rather
                                                                                        // than a missing-view error.
                                                                                        val root = view as FrameLayout
                                                                                        // Arguments follow AccountBinding's constructor
                                                                                        // order, root first and view2 last; swapping two
                                                                                        // views of the same type would compile but bind the
                                                                                        // wrong widget.
                                                                                        binding = AccountBinding(
                                                                                            root, adFrame, adViewContainer,
                                                                                            llLogout, openDrawer, progressBar,
                                                                                            txtPackageInfo, txtPremium,
                                                                                            txtUserDeviceId, txtUserDeviceLimit,
                                                                                            txtUserEmail, txtUserName, view2,
                                                                                        )
                                                                                        // Content is set only once the binding is complete,
                                                                                        // so a missing view never leaves a half-built screen
                                                                                        // showing.
                                                                                        setContentView(root)

                                                                                        // The drawer and logout listeners differ only in
                                                                                        // their second argument, 0 and 1, which is all that
                                                                                        // tells them apart.
                                                                                        binding.openDrawer.setOnClickListener(
                                                                                            AccountButtonListener(this, 0),
                                                                                        )
                                                                                        binding.llLogout.setOnClickListener(
                                                                                            AccountButtonListener(this, 1),
                                                                                        )

                                                                                        // Collection runs in lifecycleScope, which is
                                                                                        // cancelled when the activity is destroyed.
                                                                                        lifecycleScope.launch {
                                                                                            accountCollectCoroutine(this@AccountActivity)
                                                                                        }
                                                                                        // Returning here is the only way past the throw
                                                                                        // below, which is reached only when a lookup failed.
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the failed lookup, so with txt_premium missing the message names
        // R.id.txt_premium through getResourceName, in package:id/name form.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * This check runs on every return to the foreground. An empty stored token opens LoginActivity and
     * finishes this screen, so it is not left on the back stack.
     */
    override fun onResume() {
        super.onResume()
        // onResume also runs right after the first onCreate, so opening this screen without a
        // token redirects at once, and finish() then discards the view built in onCreate.
        if (CommonUtils.getStoredToken().isEmpty()) {
            Toasty.info(this, "Please login first", Toast.LENGTH_SHORT).show()
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
    }

    // ── Constants ─────────────────────────────────────────────────────────────

    companion object {
        const val INITIAL_VALUE = 0
    }
}

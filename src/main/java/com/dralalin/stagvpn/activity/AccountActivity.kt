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
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import c7.F_2
import app.callbacks.AccountActivityBase
import app.callbacks.AccountButtonListener
import app.callbacks.AccountCollectCoroutine
import com.airbnb.lottie.LottieAnimationView
import com.dralalin.stagvpn.R
import com.dralalin.stagvpn.viewmodel.AccountViewModel
import com.facebook.shimmer.ShimmerFrameLayout
import databinding.AccountBinding
import es.dmoral.toasty.Toasty
import app.util.q_2

// =============================================================================
// AccountActivity
// =============================================================================
class AccountActivity : AccountActivityBase() {

    lateinit var binding: AccountBinding
    lateinit var analyticsManager: AnalyticsManager
    /**
     * The view model is created lazily on first access, not when the activity is constructed.
     */
    val viewModel by viewModels<AccountViewModel>()

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is inflated with no parent, and it becomes the content view only after every
        // required view is found.
        val view = layoutInflater.inflate(R.layout.activity_account, null, false)
        // Required views are looked up in turn; id keeps the last one tried for the error message
        var id = R.id.adFrame
        // Every lookup must succeed, including those only checked for presence and not kept in the
        // binding, such as animationView, cardView, shimmer and textView2.
        val adFrame = W3.b_2.U<FrameLayout>(view, id)
        if (adFrame != null) {
            id = R.id.ad_view_container
            val adViewContainer = W3.b_2.U<FrameLayout>(view, id)
            if (adViewContainer != null) {
                id = R.id.animationView
                if (W3.b_2.U<LottieAnimationView>(view, id) != null) {
                    id = R.id.cardView
                    if (W3.b_2.U<CardView>(view, id) != null) {
                        id = R.id.imageView10
                        if (W3.b_2.U<ImageView>(view, id) != null) {
                            id = R.id.linearLayout
                            if (W3.b_2.U<LinearLayout>(view, id) != null) {
                                id = R.id.linearLayout11
                                if (W3.b_2.U<LinearLayout>(view, id) != null) {
                                    id = R.id.ll_logout
                                    val llLogout = W3.b_2.U<LinearLayout>(view, id)
                                    if (llLogout != null) {
                                        id = R.id.openDrawer
                                        val openDrawer = W3.b_2.U<LinearLayout>(view, id)
                                        if (openDrawer != null) {
                                            id = R.id.progressBar
                                            val progressBar = W3.b_2.U<ProgressBar>(view, id)
                                            if (progressBar != null) {
                                                id = R.id.server
                                                if (W3.b_2.U<LinearLayout>(view, id) != null) {
                                                    id = R.id.shimmer
                                                    if (W3.b_2.U<ShimmerFrameLayout>(view, id) != null) {
                                                        id = R.id.textView2
                                                        if (W3.b_2.U<TextView>(view, id) != null) {
                                                            id = R.id.txt_package_info
                                                            val txtPackageInfo = W3.b_2.U<TextView>(view, id)
                                                            if (txtPackageInfo != null) {
                                                                id = R.id.txt_premium
                                                                val txtPremium = W3.b_2.U<TextView>(view, id)
                                                                if (txtPremium != null) {
                                                                    id = R.id.txt_user_device_id
                                                                    val txtUserDeviceId = W3.b_2.U<TextView>(view, id)
                                                                    if (txtUserDeviceId != null) {
                                                                        id = R.id.txt_user_device_limit
                                                                        val txtUserDeviceLimit =
                                                                            W3.b_2.U<TextView>(view, id)
                                                                        if (txtUserDeviceLimit != null) {
                                                                            id = R.id.txt_user_email
                                                                            val txtUserEmail =
                                                                                W3.b_2.U<TextView>(view, id)
                                                                            if (txtUserEmail != null) {
                                                                                id = R.id.txt_user_name
                                                                                val txtUserName =
                                                                                    W3.b_2.U<TextView>(view, id)
                                                                                if (txtUserName != null) {
                                                                                    id = R.id.view2
                                                                                    val view2 = W3.b_2.U<View>(view, id)
                                                                                    if (view2 != null) {
                                                                                        // The layout's root must be a FrameLayout, or this
                                                                                        // cast throws ClassCastException.
                                                                                        val root = view as FrameLayout
                                                                                        // The arguments must follow the constructor's
                                                                                        // parameter order, and several are views of the same
                                                                                        // type that would swap silently if reordered.
                                                                                        binding = AccountBinding(
                                                                                            root, adFrame, adViewContainer,
                                                                                            llLogout, openDrawer, progressBar,
                                                                                            txtPackageInfo, txtPremium,
                                                                                            txtUserDeviceId, txtUserDeviceLimit,
                                                                                            txtUserEmail, txtUserName, view2,
                                                                                        )
                                                                                        setContentView(root)

                                                                                        // Listener code 0 handles the drawer button and 1
                                                                                        // handles logout.
                                                                                        binding.openDrawer.setOnClickListener(
                                                                                            AccountButtonListener(this, 0),
                                                                                        )
                                                                                        binding.llLogout.setOnClickListener(
                                                                                            AccountButtonListener(this, 1),
                                                                                        )

                                                                                        // The collector is handed lifecycleScope, so it is
                                                                                        // tied to this activity rather than to the
                                                                                        // application.
                                                                                        F_2.C(
                                                                                            lifecycleScope, null, null,
                                                                                            AccountCollectCoroutine(this, null), 3,
                                                                                        )
                                                                                        // The early return is the only path that skips the
                                                                                        // throw below.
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
        // This is reached only when a lookup returned null, and the message names the resource of
        // the view that was last tried.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * This check runs on every return to the foreground. An empty q_2.s() opens LoginActivity and
     * finishes this screen, so it is not left on the back stack.
     */
    override fun onResume() {
        super.onResume()
        if (q_2.s().isEmpty()) {
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toasty.info(this, "Please login first", 0).show()
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
    }

    // ── Constants ─────────────────────────────────────────────────────────────

    companion object {
        const val INITIAL_VALUE = 0
    }
}

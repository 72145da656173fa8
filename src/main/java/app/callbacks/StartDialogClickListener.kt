/*
 * Handles the start screen's dialog buttons. Case 1 opens this app's store listing and closes the
 * activity; any other case dismisses the dialog and continues to screen routing.
 */
package app.callbacks

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import cn.pedant.SweetAlert.SweetAlertDialog
import com.dralalin.stagvpn.activity.StartActivity
import kotlinx.coroutines.launch

class StartDialogClickListener(
    val activity: StartActivity,
    val caseIndex: Int,
) : SweetAlertDialog.OnSweetClickListener {
    override fun onClick(dialog: SweetAlertDialog) {
        when (caseIndex) {
            1 -> {
                val packageName = activity.packageName
                // The market scheme needs an installed store app; if starting it throws, the web
                // listing for the same package is opened instead.
                try {
                    activity.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("market://details?id=$packageName")
                        )
                    )
                } catch (e: Exception) {
                    activity.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                }
                // The activity finishes after either listing is opened, so the start screen does
                // not stay behind it.
                activity.finish()
            }
            else -> {
                // The dialog is dismissed before routing, because routing ends by finishing this
                // activity.
                dialog.dismiss()
                activity.lifecycleScope.launch { splashRouteCoroutine(activity) }
            }
        }
    }
}

package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** View binding of activity_account: the views AccountActivity and its handlers use. */
class AccountBinding(
    val root: FrameLayout,
    val adFrame: FrameLayout,
    val adViewContainer: FrameLayout,
    val llLogout: LinearLayout,
    val openDrawer: LinearLayout,
    val progressBar: ProgressBar,
    val txtPackageInfo: TextView,
    val txtPremium: TextView,
    val txtUserDeviceId: TextView,
    val txtUserDeviceLimit: TextView,
    val txtUserEmail: TextView,
    val txtUserName: TextView,
    val view2: View
)

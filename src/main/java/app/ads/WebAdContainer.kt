package app.ads

import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText

/**
 * View binding of activity_login, under the name LoginActivity and its handlers use. Its field
 * names are not the view ids: owner is btn_google, webView btn_login, items btn_registration,
 * itemsByKey edt_email, label edt_password, extraB openDrawer, listener tvForgotPassword.
 */
class WebAdContainer(
    val root: ConstraintLayout,
    val owner: Button,
    val webView: AppCompatButton,
    val items: TextView,
    val itemsByKey: TextInputEditText,
    val label: TextInputEditText,
    val extraB: LinearLayout,
    val progressBar: ProgressBar,
    val listener: TextView
)

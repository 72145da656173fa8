package app.binding

import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText

/** View binding of activity_login: the views LoginActivity and its handlers use. */
class LoginBinding(
    val root: ConstraintLayout,
    val btnGoogle: Button,
    val btnLogin: AppCompatButton,
    val btnRegistration: TextView,
    val edtEmail: TextInputEditText,
    val edtPassword: TextInputEditText,
    val openDrawer: LinearLayout,
    val progressBar: ProgressBar,
    val tvForgotPassword: TextView
)

package app.binding

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout

/** View binding of activity_registration: the views RegistrationActivity and its handlers use. */
class RegistrationBinding(
    val root: ConstraintLayout,
    val btnCreate: AppCompatButton,
    val btnLogin: TextView,
    val edtEmail: EditText,
    val edtName: EditText,
    val edtPassword: EditText,
    val openDrawer: LinearLayout,
    val progressBar: ProgressBar
)

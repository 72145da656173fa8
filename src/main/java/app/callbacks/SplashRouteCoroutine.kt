package app.callbacks

import android.content.Intent
import app.util.CommonUtils
import com.dralalin.stagvpn.until.MyPref
import com.dralalin.stagvpn.activity.MainActivity
import com.dralalin.stagvpn.activity.StartActivity
import com.dralalin.stagvpn.activity.VerificaitonActivity
import com.dralalin.stagvpn.activity.WelcomeActivity
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.delay

suspend fun splashRouteCoroutine(activity: StartActivity) {
    // This holds the splash for 2 seconds. Cancelling the scope during the delay skips routing
    // entirely.
    delay(2000)
    val b = activity
    // A missing key counts as first launch and opens the welcome screen. Google sign-in skips the
    // token and verification checks.
    val startIntent = if (MyPref.getBoolean("is_first_time_open", true)) {
        Intent(b, WelcomeActivity::class.java)
    } else if (MyPref.getBoolean("auth_google", false)) {
        Intent(b, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    } else {
        val token = CommonUtils.getStoredToken()
        if (token.isNotEmpty()) {
            val helper = activity.firebaseAuth.value as FirebaseAuth
            // Only a current user with an unverified email goes to verification. No token, or no
            // current user, opens MainActivity.
            if (helper.currentUser != null && !helper.currentUser!!.isEmailVerified) {
                Intent(b, VerificaitonActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            } else {
                Intent(b, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        } else {
            Intent(b, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }
    b.startActivity(startIntent)
    b.finish()
}

/*
 * After a two-second pause, picks the next screen from stored preferences and sign-in state,
 * launches it and finishes the splash activity.
 */
package app.callbacks

import android.content.Intent
import app.util.CommonUtils
import com.dralalin.stagvpn.until.MyPref
import com.dralalin.stagvpn.activity.MainActivity
import com.dralalin.stagvpn.activity.StartActivity
import com.dralalin.stagvpn.activity.VerificaitonActivity
import com.dralalin.stagvpn.activity.WelcomeActivity
import kotlinx.coroutines.delay

suspend fun splashRouteCoroutine(activity: StartActivity) {
    delay(2000)
    // Priority order: a first launch goes to welcome; otherwise the Google sign-in flag goes to
    // main; otherwise the stored token and the Firebase user decide.
    val startIntent = if (MyPref.getBoolean("is_first_time_open", true)) {
        Intent(activity, WelcomeActivity::class.java)
    } else if (MyPref.getBoolean("auth_google", false)) {
        Intent(activity, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    } else {
        val token = CommonUtils.getStoredToken()
        if (token.isNotEmpty()) {
            val firebaseAuth = activity.firebaseAuth.value
            // Only a stored token with a signed-in user whose email is unverified leads to
            // verification; a missing user or a verified email goes to main.
            if (firebaseAuth.currentUser != null && !firebaseAuth.currentUser!!.isEmailVerified) {
                Intent(activity, VerificaitonActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            } else {
                Intent(activity, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        } else {
            // With no stored token the result is the main screen too, the same as for a verified
            // user.
            Intent(activity, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }
    activity.startActivity(startIntent)
    // Finishing removes the splash from the back stack, so back does not return to it.
    activity.finish()
}

/*
 * Moves on from the email-verification screen once Firebase reports a verified user.
 */
package app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import com.dralalin.stagvpn.activity.StartActivity;
import com.dralalin.stagvpn.activity.VerificaitonActivity;
import com.google.firebase.auth.FirebaseAuth;

import es.dmoral.toasty.Toasty;

public final class VerificationAuthStateListener implements FirebaseAuth.AuthStateListener {
    public final VerificaitonActivity activity;

    public VerificationAuthStateListener(VerificaitonActivity verificaitonActivity) {
        this.activity = verificaitonActivity;
    }

    @Override
    public final void onAuthStateChanged(FirebaseAuth firebaseAuth) {
        VerificaitonActivity verificaitonActivity = this.activity;
        // Waits silently while there is no user or the email is still unverified; the listener may
        // fire several times before this passes.
        if (firebaseAuth.getCurrentUser() == null || !firebaseAuth.getCurrentUser().isEmailVerified()) {
            return;
        }
        Toasty.success(verificaitonActivity, "Successfully verify your email address", Toast.LENGTH_SHORT).show();
        // CLEAR_TOP brings an existing StartActivity to the top; finish() then removes the
        // verification screen from the back stack.
        verificaitonActivity.startActivity(new Intent(verificaitonActivity, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        verificaitonActivity.finish();
    }
}

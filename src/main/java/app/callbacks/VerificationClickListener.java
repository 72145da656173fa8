/*
 * Handles the buttons of the verification screen by actionId. Id 0 shows progress and enqueues a
 * logout request through the "main" Retrofit instance, and ApiResponseHandler receives the
 * response. Any other id reloads the Firebase user and moves to StartActivity.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.dralalin.stagvpn.activity.StartActivity;
import com.dralalin.stagvpn.activity.VerificaitonActivity;
import com.dralalin.stagvpn.server.api.App;

import network.ApiResponseHandler;

public final class VerificationClickListener implements View.OnClickListener {
    public final int actionId;
    public final VerificaitonActivity activity;

    public VerificationClickListener(VerificaitonActivity verificaitonActivity, int actionId) {
        this.actionId = actionId;
        this.activity = verificaitonActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                VerificaitonActivity verificaitonActivity = this.activity;
                verificaitonActivity.progressDialog.show();
                // The progress dialog is shown before the asynchronous call.
                verificaitonActivity.retrofitClient.getRetrofitInstance("main").create(App.class).logout("dsf").enqueue(new ApiResponseHandler(verificaitonActivity, 25));
                break;
            default:
                // With no signed-in user, this branch does nothing. reload() returns a task that
                // is not waited on, so StartActivity opens without the refreshed verification
                // state.
                if (activity.firebaseAuth.getCurrentUser() != null) {
                    activity.firebaseAuth.getCurrentUser().reload();
                    activity.startActivity(new Intent(activity, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    activity.finish();
                    break;
                }
                break;
        }
    }
}

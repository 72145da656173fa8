/*
 * Retrofit callback for DefaultResponse that dispatches on kind. Only kind 25 is handled, and any
 * other kind throws AssertionError in both callbacks. Kind 25 expects target to be the
 * verification activity and closes its progress dialog first on every outcome. On a successful
 * answer it wipes the shared preferences, signs out of Firebase and restarts at the start screen.
 */
package network;

import android.content.Intent;

import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.activity.StartActivity;
import com.dralalin.stagvpn.activity.VerificaitonActivity;
import com.dralalin.stagvpn.server.response.DefaultResponse;
import com.dralalin.stagvpn.until.MyPref;

import es.dmoral.toasty.Toasty;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callbacks of the screens, chosen by kind. Kind 25 is the verification screen's logout:
 * on the backend's success the session is cleared and the app starts over.
 */
public final class ApiResponseHandler implements Callback<DefaultResponse> {
    public final Object target;
    public final int kind;

    public ApiResponseHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
        switch (kind) {
            case 25: {
                VerificaitonActivity activity = (VerificaitonActivity) target;
                activity.progressDialog.dismiss();
                DefaultResponse body = response.body();
                // All three conditions are needed: an HTTP success, a parsed body and the
                // backend's own success flag.
                if (response.isSuccessful() && body != null && body.isSuccess()) {
                    // clearAll removes every key in the one shared preferences file, not only the
                    // session's keys.
                    MyPref.clearAll();
                    activity.firebaseAuth.signOut();
                    // The start screen is launched before this screen finishes; CLEAR_TOP closes
                    // anything above an existing start screen.
                    activity.startActivity(new Intent(activity, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    Toasty.success(activity, activity.getString(R.string.successfully_logout), Toasty.LENGTH_SHORT).show();
                    activity.finish();
                } else if (body != null) {
                    Toasty.error(activity, body.getMessage(), Toasty.LENGTH_SHORT).show();
                } else {
                    Toasty.error(activity, activity.getString(R.string.something_is_wrong_please_try_again), Toasty.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                throw new AssertionError(kind);
        }
    }

    @Override
    public void onFailure(Call<DefaultResponse> call, Throwable t) {
        // Runs on network errors or a failed conversion, when no answer was delivered; only the
        // generic message is shown.
        switch (kind) {
            case 25: {
                VerificaitonActivity activity = (VerificaitonActivity) target;
                activity.progressDialog.dismiss();
                Toasty.error(activity, activity.getString(R.string.something_is_wrong_please_try_again), Toasty.LENGTH_SHORT).show();
                break;
            }
            default:
                throw new AssertionError(kind);
        }
    }
}

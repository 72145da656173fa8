/*
 * Bridges two asynchronous results back into MainActivity. As an ActivityResultCallback it
 * receives the outcome of the VPN permission request and either starts the connection or resets
 * the UI and shows an error toast. As an OnSuccessListener it receives AppUpdateInfo and may start
 * an immediate Play in-app update. It may also finish an update whose download has already
 * completed. The stored preference is_required_app_update decides whether the downloaded-update
 * branch is ever reached.
 */
package app.callbacks;

import android.app.Activity;
import android.content.IntentSender;
import android.widget.Toast;

import com.dralalin.stagvpn.activity.MainActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import es.dmoral.toasty.Toasty;
import com.dralalin.stagvpn.until.MyPref;

/** The VPN consent result (ActivityResult) and the in-app update check (AppUpdateInfo) of MainActivity. */
public final class MainActivityResultListener implements ActivityResultCallback, OnSuccessListener {
    public final MainActivity activity;

    public MainActivityResultListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        MainActivity mainActivity = this.activity;
        // Any other result resets the connection state and shows an error.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            // Only RESULT_OK proceeds to the actual connection.
            mainActivity.startVpnConnection();
        } else {
            mainActivity.resetToDisconnected();
            Toasty.error(mainActivity, "Permission Deny !! ", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        AppUpdateInfo info = (AppUpdateInfo) obj;
        MainActivity mainActivity = this.activity;
        // A missing key reads as 1. With 1, only an available immediate update is acted on; any
        // other value adds the DOWNLOADED check below. For example, with the value 0, no update
        // available and installStatus DOWNLOADED, completeAppUpdate runs, whereas with 1 the same
        // info does nothing.
        if (MyPref.preferences.getInt("is_required_app_update", 1) == 1) {
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    // getClass() serves only to throw NullPointerException right away if
                    // appUpdateManager is null.
                    mainActivity.appUpdateManager.getClass();
                    mainActivity.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, mainActivity, 11);
                } catch (IntentSender.SendIntentException e) {
                    // A failed launch is only logged; no retry happens, and the user is not told.
                    e.printStackTrace();
                }
            }
        } else if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                mainActivity.appUpdateManager.getClass();
                mainActivity.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, mainActivity, 11);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else if (info.installStatus() == InstallStatus.DOWNLOADED) {
            mainActivity.completeAppUpdate();
        }
    }
}

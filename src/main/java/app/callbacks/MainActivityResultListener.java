package app.callbacks;

import android.content.IntentSender;

import com.dralalin.stagvpn.activity.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;

import es.dmoral.toasty.Toasty;
import events.ActionCallback;
import prefs.AppPreferences;
import result.ActivityResult;
import result.ResultCallback;
import update.UpdateInfo;
import update.UpdateManager;
import update.UpdateType;

public final class MainActivityResultListener implements ResultCallback, ActionCallback, OnSuccessListener {
    public final MainActivity activity;

    public MainActivityResultListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        MainActivity mainActivity = this.activity;
        // -1 is Activity.RESULT_OK; any other result resets the connection state and shows an
        // error.
        if (activityResult.resultCode == -1) {
            mainActivity.startVpnConnection();
        } else {
            mainActivity.resetToDisconnected();
            Toasty.error(mainActivity, "Permission Deny !! ", 0).show();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        UpdateInfo info = (UpdateInfo) obj;
        MainActivity mainActivity = this.activity;
        // A missing preference counts as 1, the same as an explicit 1.
        if (AppPreferences.preferences.getInt("is_required_app_update", 1) == 1) {
            // The immediate-update branch is identical in both arms, so the preference only
            // decides whether the installStatus check can ever run.
            if (info.updateAvailability == 2 && info.getUpdateOptions(UpdateType.immediate()) != null) {
                try {
                    // getClass() fails fast with a NullPointerException if appUpdateManager is
                    // null.
                    mainActivity.appUpdateManager.getClass();
                    UpdateManager.startUpdate(info, mainActivity);
                } catch (IntentSender.SendIntentException e) {
                    // A failed launch is only logged; no retry is made.
                    e.printStackTrace();
                }
            }
        } else if (info.updateAvailability == 2 && info.getUpdateOptions(UpdateType.immediate()) != null) {
            try {
                mainActivity.appUpdateManager.getClass();
                UpdateManager.startUpdate(info, mainActivity);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else if (info.installStatus == 11) {
            mainActivity.completeAppUpdate();
        }
    }
}

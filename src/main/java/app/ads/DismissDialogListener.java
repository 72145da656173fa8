package app.ads;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dralalin.stagvpn.activity.MainActivity;
import com.dralalin.stagvpn.activity.ServerPickerActivity;
import com.dralalin.stagvpn.activity.WelcomeActivity;
import com.dralalin.stagvpn.until.MyPref;

/**
 * Click listener of the app's dialogs and close buttons, chosen by kind; target's type goes with
 * the kind. Kind 1: dismisses the Dialog (the main screen's disconnect dialog, its cancel button).
 * Kind 2: closes the server picker. Kind 3: the welcome screen's allow button (first run done, on
 * to the main screen).
 */
public final class DismissDialogListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DismissDialogListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                ((Dialog) target).dismiss();
                break;
            case 2:
                ((ServerPickerActivity) target).finish();
                break;
            case 3: {
                WelcomeActivity activity = (WelcomeActivity) target;
                MyPref.putBoolean("is_first_time_open", false);
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                break;
            }
        }
    }
}

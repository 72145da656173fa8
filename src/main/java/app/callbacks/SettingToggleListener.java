/*
 * Stores a switch's state in a boolean preference picked by mode: mode 0 is anonymous statistics,
 * mode 1 is connect on app start, and any other mode is show notification.
 */
package app.callbacks;

import android.widget.CompoundButton;

import com.dralalin.stagvpn.until.MyPref;

public final class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;

    public SettingToggleListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (mode) {
            case 0: {
                MyPref.putBoolean("anonymous_statistics", isChecked);
                break;
            }
            case 1: {
                MyPref.putBoolean("sc_connect_when_started_app", isChecked);
                break;
            }
            default: {
                // The default branch catches every value other than 0 and 1.
                MyPref.putBoolean("show_notification", isChecked);
            }
        }
    }
}

/*
 * A checked-change listener for two SettingActivity switches. When CommonUtils.ensureFlagSet()
 * returns true, the new state is stored in the switch's boolean preference. When it returns false,
 * the switch is forced back off and SubscriptionActivityNew is opened instead.
 */
package app.callbacks;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.dralalin.stagvpn.activity.SettingActivity;
import com.dralalin.stagvpn.activity.SubscriptionActivityNew;

import com.dralalin.stagvpn.until.MyPref;
import app.util.CommonUtils;

/**
 * Modes 0 and 1 gate a SettingActivity switch behind CommonUtils.ensureFlagSet(). The target must
 * have the type its mode casts to, or the cast throws.
 */
public final class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The type is kept as KeyEvent.Callback, which Activity implements, so one field can hold the
     * target for any mode.
     */
    public final KeyEvent.Callback target;
    public final int mode;

    public SettingSwitchListener(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        KeyEvent.Callback callback = this.target;
        // Modes other than 0 and 1 match no case, so the change is ignored.
        switch (mode) {
            case 0: {
                int defaultValue = SettingActivity.DEFAULT_VALUE;
                SettingActivity setting = (SettingActivity) callback;
                if (CommonUtils.ensureFlagSet()) {
                    // isChecked is stored as given, so turning the switch off writes false as
                    // well.
                    MyPref.putBoolean("switch_block", isChecked);
                } else {
                    // This reverts the switch the user just turned on, so the saved preference is
                    // left unchanged.
                    setting.switchBlockToggle.setChecked(false);
                    setting.startActivity(new Intent(setting, SubscriptionActivityNew.class));
                }
                break;
            }
            case 1: {
                int defaultValue = SettingActivity.DEFAULT_VALUE;
                SettingActivity setting2 = (SettingActivity) callback;
                if (CommonUtils.ensureFlagSet()) {
                    // This mode has the same gate as mode 0, but uses a different preference key
                    // and switch.
                    MyPref.putBoolean("improve_connection_stability", isChecked);
                } else {
                    setting2.improveStabilitySwitch.setChecked(false);
                    setting2.startActivity(new Intent(setting2, SubscriptionActivityNew.class));
                }
                break;
            }
        }
    }
}

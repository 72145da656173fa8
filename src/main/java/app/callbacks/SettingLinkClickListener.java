/*
 * A click listener for SettingActivity. Modes 0, 1 and 2 each open one web page (terms, privacy
 * and about) through an ACTION_VIEW intent. Any other mode acts as a back press.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dralalin.stagvpn.activity.SettingActivity;

public final class SettingLinkClickListener implements View.OnClickListener {
    public final SettingActivity activity;
    /**
     * The mode picks which page opens. Any value other than 0, 1 or 2 goes back.
     */
    public final int mode;

    public SettingLinkClickListener(SettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity activity = this.activity;
        switch (mode) {
            case 0: {
                // startActivity throws when no app can handle a VIEW intent. The catch prints the
                // error, so the click then does nothing.
                try {
                    Intent intent = new Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://server.app-host.example/term-and-condition")
                    );
                    activity.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
            case 1: {
                try {
                    Intent intent = new Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://server.app-host.example/privacy-policy")
                    );
                    activity.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
            case 2: {
                try {
                    Intent intent = new Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://server.app-host.example/about-us")
                    );
                    activity.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
            default: {
                // Any other mode hands the click to the activity's normal back handling.
                activity.onBackPressed();
            }
        }
    }
}

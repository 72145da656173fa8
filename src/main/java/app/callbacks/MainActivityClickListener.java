/*
 * A click listener for MainActivity whose action picks what a click does. Action 0 finishes every
 * activity in the task, and action 1 dismisses the exit dialog if it exists. Any other action runs
 * a repair. The repair logs analytics and may switch to a random free server. It then refreshes
 * the flag, names and resolved address on screen, and saves the selection. Finally it posts a
 * MainTickRunnable on the main looper, after stopping a live VPN connection first when there is
 * one.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.activity.MainActivity;
import com.dralalin.stagvpn.activity.VpnProfileControlActivity;
import com.dralalin.stagvpn.database.MyDatabase;
import com.dralalin.stagvpn.model.Country;
import com.dralalin.stagvpn.model.Server;

import app.util.CommonUtils;

public final class MainActivityClickListener implements View.OnClickListener {
    public final MainActivity activity;
    /**
     * 0 means close the app, 1 means close the dialog, and any other value means repair.
     */
    public final int action;

    public MainActivityClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                activity.finishAffinity();
                break;
            }
            case 1: {
                AlertDialog dialog = activity.exitDialog;
                // The dialog may never have been created, so a null dialog is skipped.
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            }
            default: {
                MainActivity main = this.activity;
                main.analyticsTracker.sendAnalytics("action_clicked", "btnRepair_" + main.logTag);

                // The repair switches to a random free server when there is one; otherwise the
                // current server and country are kept. Only a server whose id is not 0 updates
                // selectedCountry.
                Server randomFreeServer = MyDatabase.getInstance(main).serverDao().getRandomFreeServer();
                if (randomFreeServer != null) main.selectedServer = randomFreeServer;

                // selectedServer was just set to randomFreeServer, so the country is looked up by
                // the new server's country_id.
                if (randomFreeServer != null && randomFreeServer.getId() != 0) {
                    Country country = MyDatabase.getInstance(main).countryDao()
                            .getCountry(main.selectedServer.getCountry_id());
                    main.selectedCountry = country;
                }

                // A null country or an empty country name skips both the screen update and the
                // address lookup.
                if (main.selectedCountry != null && !main.selectedCountry.getCountry().isEmpty()) {
                    // Glide refuses to start a load for a destroyed activity, so the flag image is
                    // only loaded while the activity is alive.
                    if (!main.isFinishing() && !main.isDestroyed()) {
                        String flagUrl = main.selectedCountry.getFlag_url();
                        Glide.with(main)
                                .load(flagUrl)
                                .placeholder(R.drawable.select)
                                .into(main.serverImage);
                    }
                    main.countryNameText.setText(main.selectedCountry.getCountry());
                    main.serverNameText.setText(" - " + main.selectedServer.getServer_name());
                    // The IP is resolved off the click path, and the HeartbeatCallback receives
                    // the result.
                    CommonUtils.resolveHostAddress(main.selectedServer.getIp(), new HeartbeatCallback(main));
                }

                // Both choices are saved even when no new server was found.
                CommonUtils.saveSelectedServer(main.selectedServer);
                CommonUtils.saveSelectedCountry(main.selectedCountry);

                // When a connection is live, the repair stops it, shows the loader and waits 3000
                // ms before MainTickRunnable mode 0. Otherwise it runs mode 1 after 500 ms.
                if (VpnProfileControlActivity.isConnected()) {
                    Log.d(
                            main.logTag,
                            "Stopping current VPN connection before repair");
                    main.stopVpnConnection(false);
                    main.showLoading();
                    // The Handler is bound to the main looper, so the delayed runnable runs on the
                    // UI thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new MainTickRunnable(main, 0), 3000L);
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new MainTickRunnable(main, 1), 500L);
                }
            }
        }
    }
}

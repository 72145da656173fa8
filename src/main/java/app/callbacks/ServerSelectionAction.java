package app.callbacks;

import com.dralalin.stagvpn.activity.ServerPickerActivity;

import app.adapter.ServerItemClickListener;
import app.common.Objects2;
import app.util.CommonUtils;

/**
 * Closes the server picker after an item is chosen and sets the "server_change" preference to
 * true.
 */
public final class ServerSelectionAction implements ServerItemClickListener {
    public final ServerPickerActivity activity;

    public ServerSelectionAction(ServerPickerActivity activity) {
        this.activity = activity;
    }

    public void onItemClicked() {
        ServerPickerActivity main = this.activity;
        // The event is logged on every click, including clicks the one-second guard below ignores.
        main.analyticsTracker.logEvent("action_clicked", "item_clicked_" + CommonUtils.loadSelectedServer().getCountry() + "_" + CommonUtils.loadSelectedServer().getServer_name());

        // Ignore repeated clicks within one second
        if (System.currentTimeMillis() - main.lastActionTime >= 1000) {
            main.lastActionTime = System.currentTimeMillis();
            Objects2.putBoolean("server_change", true);
            main.finish();
        }
    }
}

package app.callbacks;

import com.dralalin.stagvpn.activity.ServerPickerActivity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dralalin.stagvpn.server.api.App;

import app.adapter.ServerItemClickListener;
import app.provider.ServerListRefreshCallback;
import com.dralalin.stagvpn.until.MyPref;
import app.util.CommonUtils;

/**
 * Closes the server picker after an item is chosen and sets the "server_change" preference to
 * true. As the picker's pull-to-refresh listener it asks the backend for the lists again.
 */
public final class ServerSelectionAction implements ServerItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    public final ServerPickerActivity activity;

    public ServerSelectionAction(ServerPickerActivity activity) {
        this.activity = activity;
    }

    public void onItemClicked() {
        ServerPickerActivity picker = this.activity;
        // The event is logged on every click, including clicks the one-second guard below ignores.
        picker.analyticsTracker.sendAnalytics("action_clicked", "item_clicked_" + CommonUtils.loadSelectedServer().getCountry() + "_" + CommonUtils.loadSelectedServer().getServer_name());

        // Ignore repeated clicks within one second
        if (System.currentTimeMillis() - picker.lastActionTime >= 1000) {
            picker.lastActionTime = System.currentTimeMillis();
            MyPref.putBoolean("server_change", true);
            picker.finish();
        }
    }

    @Override
    public void onRefresh() {
        activity.retrofitClient.getRetrofitInstance("main").create(App.class).getAppData().enqueue(new ServerListRefreshCallback(activity));
    }
}

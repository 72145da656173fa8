/*
 * Shows the server list screen: onCreate inflates the layout, checks that every required view
 * exists, binds the ad area, wires the close and pull-to-refresh handlers, and posts a loading
 * task to the database handler. onDestroy empties the shared ServerPickerItems list, so the next
 * instance starts from an empty list.
 */
package com.dralalin.stagvpn.activity;

import app.dispatch.DispatchRunnable;

import app.ads.DismissDialogListener;

import app.callbacks.ServerSelectionAction;
import app.callbacks.ServerPickerActivityBase;

import analytics.AnalyticsManager;
import analytics.ServerPickerItems;

import pelvetra.ApplicationComponentSupplier;

import androidx.viewbinding.ViewBindings;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dralalin.stagvpn.MyApplication;
import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.database.MyDatabase;
import com.dralalin.stagvpn.server.RetrofitClient;

public class ServerPickerActivity extends ServerPickerActivityBase {
    public LinearLayout closeLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView countryRecyclerView;
    public RetrofitClient retrofitClient;
    public AnalyticsManager analyticsTracker;
    public static final int DEFAULT_VALUE = 0;
    public long lastActionTime = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent so the views can be checked before the layout becomes the
        // content view.
        View view = getLayoutInflater().inflate(R.layout.activity_server_picker, null, false);

        // Fail early when the inflated layout lacks a required view
        int missingId = 0;
        View includeAd = null;
        // The checks run in this fixed order, and only the first missing ID is reported.
        // ApplicationComponentSupplier.bind runs only when includeAd is present.
        if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.close) == null) {
            missingId = R.id.close;
        } else if ((includeAd = ViewBindings.findChildViewById(view, R.id.includeAd)) == null) {
            missingId = R.id.includeAd;
        } else {
            ApplicationComponentSupplier.bind(includeAd);
            if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout) == null) {
                missingId = R.id.linearLayout;
            } else if ((RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_country) == null) {
                missingId = R.id.rv_country;
            } else if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.server) == null) {
                missingId = R.id.server;
            } else if ((SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.swLayout) == null) {
                missingId = R.id.swLayout;
            } else if ((TextView) ViewBindings.findChildViewById(view, R.id.textView2) == null) {
                missingId = R.id.textView2;
            }
        }
        // Example: if R.id.close is present but R.id.includeAd is not, missingId holds includeAd's
        // ID, and the message ends with its full resource name in the package:type/entry form that
        // getResourceName returns.
        if (missingId != 0) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        setContentView((ConstraintLayout) view);

        MyDatabase.getInstance(this);

        // These lookups return non-null views because the checks above already found the same IDs.
        closeLayout = findViewById(R.id.close);
        countryRecyclerView = findViewById(R.id.rv_country);
        swipeRefreshLayout = findViewById(R.id.swLayout);

        closeLayout.setOnClickListener(new DismissDialogListener(this, 2));
        swipeRefreshLayout.setOnRefreshListener(new ServerSelectionAction(this));

        // Posting puts the load task on the handler's queue instead of running it inside onCreate.
        MyDatabase.getInstance(MyApplication.getInstance()).getHandler().post(new DispatchRunnable(this, 10));

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The list belongs to a singleton, so it outlives this activity unless it is cleared here.
        ServerPickerItems.getInstance().items.clear();
    }
}

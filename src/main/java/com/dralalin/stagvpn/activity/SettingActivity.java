/*
 * Shows the settings screen: onCreate checks that sixteen required views exist, sets five switches
 * from stored preferences, then attaches listeners to those switches and to four clickable rows.
 * Passing the inflated view to setContentView goes through BaseActivity, which adds the status bar
 * protection view.
 */
package com.dralalin.stagvpn.activity;

import app.callbacks.SettingToggleListener;
import app.callbacks.SettingSwitchListener;
import app.callbacks.SettingLinkClickListener;

import androidx.viewbinding.ViewBindings;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dralalin.stagvpn.until.MyPref;

import com.dralalin.stagvpn.BaseActivity;
import com.dralalin.stagvpn.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class SettingActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Each switch's view ID is the same string as the preference key it shows.
     */
    public SwitchCompat anonymousStatisticsSwitch;
    public SwitchCompat connectWhenStartedSwitch;
    public SwitchCompat showNotificationSwitch;
    public SwitchCompat switchBlockToggle;
    public SwitchCompat improveStabilitySwitch;

    /**
     * BaseActivity's onCreate runs first and sets TAG and the status bar colors.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent so every ID can be checked before the view is shown.
        View view = getLayoutInflater().inflate(R.layout.activity_setting, null, false);

        // Fail early when the inflated layout lacks a required view
        int missingId = 0;
        // The checks run in this order and stop at the first missing ID; if both adFrame and
        // textView12 were absent, only adFrame would be named in the exception.
        if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.about) == null) {
            missingId = R.id.about;
        } else if ((FrameLayout) ViewBindings.findChildViewById(view, R.id.adFrame) == null) {
            missingId = R.id.adFrame;
        } else if ((FrameLayout) ViewBindings.findChildViewById(view, R.id.ad_view_container) == null) {
            missingId = R.id.ad_view_container;
        } else if ((SwitchCompat) ViewBindings.findChildViewById(view, R.id.anonymous_statistics) == null) {
            missingId = R.id.anonymous_statistics;
        } else if ((ImageView) ViewBindings.findChildViewById(view, R.id.imageView5) == null) {
            missingId = R.id.imageView5;
        } else if ((SwitchCompat) ViewBindings.findChildViewById(view, R.id.improve_connection_stability) == null) {
            missingId = R.id.improve_connection_stability;
        } else if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout3) == null) {
            missingId = R.id.linearLayout3;
        } else if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_term_of_service) == null) {
            missingId = R.id.ll_term_of_service;
        } else if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.privacy_policy) == null) {
            missingId = R.id.privacy_policy;
        } else if ((SwitchCompat) ViewBindings.findChildViewById(view, R.id.sc_connect_when_started_app) == null) {
            missingId = R.id.sc_connect_when_started_app;
        } else if ((ShimmerFrameLayout) ViewBindings.findChildViewById(view, R.id.shimmer) == null) {
            missingId = R.id.shimmer;
        } else if ((SwitchCompat) ViewBindings.findChildViewById(view, R.id.show_notification) == null) {
            missingId = R.id.show_notification;
        } else if ((SwitchCompat) ViewBindings.findChildViewById(view, R.id.switch_block) == null) {
            missingId = R.id.switch_block;
        } else if ((TextView) ViewBindings.findChildViewById(view, R.id.textView10) == null) {
            missingId = R.id.textView10;
        } else if ((TextView) ViewBindings.findChildViewById(view, R.id.textView11) == null) {
            missingId = R.id.textView11;
        } else if ((TextView) ViewBindings.findChildViewById(view, R.id.textView12) == null) {
            missingId = R.id.textView12;
        }
        // getResourceName turns the ID into its full name for the message, and the exception ends
        // onCreate before setContentView runs.
        if (missingId != 0) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast requires the layout root to be a ConstraintLayout.
        setContentView((ConstraintLayout) view);

        // Non-null here because the same IDs passed the checks above.
        anonymousStatisticsSwitch = findViewById(R.id.anonymous_statistics);
        connectWhenStartedSwitch = findViewById(R.id.sc_connect_when_started_app);
        showNotificationSwitch = findViewById(R.id.show_notification);
        switchBlockToggle = findViewById(R.id.switch_block);
        improveStabilitySwitch = findViewById(R.id.improve_connection_stability);

        // The second argument is the value used for a key that was never saved: on first launch,
        // anonymous statistics and notifications show as on and the other three show as off.
        anonymousStatisticsSwitch.setChecked(MyPref.getBoolean("anonymous_statistics", true));
        connectWhenStartedSwitch.setChecked(MyPref.getBoolean("sc_connect_when_started_app", false));
        showNotificationSwitch.setChecked(MyPref.getBoolean("show_notification", true));
        switchBlockToggle.setChecked(MyPref.getBoolean("switch_block", false));
        improveStabilitySwitch.setChecked(MyPref.getBoolean("improve_connection_stability", false));

        // setChecked runs before the listeners are attached, so loading the saved values fires
        // none of them.
        anonymousStatisticsSwitch.setOnCheckedChangeListener(new SettingToggleListener(0)); // anonymous_statistics
        connectWhenStartedSwitch.setOnCheckedChangeListener(new SettingToggleListener(1)); // sc_connect_when_started_app
        showNotificationSwitch.setOnCheckedChangeListener(new SettingToggleListener(2));        // show_notification

        // Unlike the three toggles above, these two listeners also receive the activity; the
        // values 0 and 1 tell them apart.
        switchBlockToggle.setOnCheckedChangeListener(new SettingSwitchListener(this, 0));
        improveStabilitySwitch.setOnCheckedChangeListener(new SettingSwitchListener(this, 1));

        // The four rows share one listener class, and its second argument, 0 to 3, tells the rows
        // apart.
        findViewById(R.id.ll_term_of_service).setOnClickListener(new SettingLinkClickListener(this, 0));
        findViewById(R.id.privacy_policy).setOnClickListener(new SettingLinkClickListener(this, 1));
        findViewById(R.id.about).setOnClickListener(new SettingLinkClickListener(this, 2));
        findViewById(R.id.linearLayout3).setOnClickListener(new SettingLinkClickListener(this, 3));

    }
}

package com.dralalin.stagvpn;

import analytics.AnalyticsManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * Base for the app's activities. Every setContentView overload adds the status bar protection view
 * after the content is set. Both onCreate overloads set TAG and configure the system bars.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected String TAG;

    public AnalyticsManager analyticsManager;

    /**
     * Sets the status bar color (transparent on API 35 and later, black before) and the status bar appearance.
     */
    public final void configureSystemBars() {
        {
            // Handle status bar color
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                // From API 35 the bar is transparent. The black band comes from the protection
                // view that addStatusBarProtection adds.
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
            }

            Window window = getWindow();
            View v = getWindow().getDecorView();

            // Light status bar appearance off: the bar's icons stay light on the dark bar.
            WindowCompat.getInsetsController(window, v).setAppearanceLightStatusBars(false);
        }

    }

    /**
     * Adds a black protection view at the top of the content frame and attaches an insets listener for it.
     */
    public final void addStatusBarProtection() {

        View contentView = findViewById(android.R.id.content);
        // If the content root is not a FrameLayout, nothing is added and no insets listener is
        // attached.
        if (!(contentView instanceof FrameLayout)) {
            return;
        }

        FrameLayout rootLayout = (FrameLayout) contentView;

        // Check if protection view already exists
        int protectionId = R.id.status_bar_protection;
        // Looking the view up by ID means repeated setContentView calls reuse one protection view
        // instead of stacking new ones. A new insets listener is still attached on every call.
        View protectionView = rootLayout.findViewById(protectionId);

        if (protectionView == null) {
            // Create protection view
            protectionView = new View(this);
            protectionView.setId(protectionId);

            int backgroundColor = ContextCompat.getColor(this, R.color.black);
            protectionView.setBackgroundColor(backgroundColor);
            // Screen readers skip this view.
            protectionView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            protectionView.setClickable(false);
            protectionView.setFocusable(false);

            // Add view at top of layout
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0
            );
            params.gravity = Gravity.TOP;
            rootLayout.addView(protectionView, params);
        }

        // Insets listener bound to the protection view: its height follows the status bar's.
        View protection = protectionView;
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (view, insets) -> {
            protection.getLayoutParams().height = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            protection.requestLayout();
            return insets;
        });
        ViewCompat.requestApplyInsets(rootLayout);
    }

    @Override
    public void setContentView(int layoutResID) {
        // This runs after super, so the content is already in place before the protection view is
        // looked up or added.
        super.setContentView(layoutResID);
        addStatusBarProtection();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        addStatusBarProtection();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        addStatusBarProtection();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onResume sends TAG to analytics, so TAG must be set before the first resume.
        TAG = this.getClass().getSimpleName();
        configureSystemBars();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        TAG = this.getClass().getSimpleName();
        configureSystemBars();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is sent when analyticsManager was never injected.
        if (this.analyticsManager != null) this.analyticsManager.sendAnalytics("action_view", TAG);
    }

}

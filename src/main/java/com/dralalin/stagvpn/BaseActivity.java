package com.dralalin.stagvpn;

import J.A0_2;
import J.B0_2;
import J.D0_2;
import J.G_2;
import J.I_2;
import J.U_2;
import insets.WindowInsetsListener;
import B.j_2;
import D0.a_2;
import b1.e_2;
import analytics.AnalyticsManager;
import f.h;

import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import java.util.WeakHashMap;

/**
 * Base for the app's activities. Every setContentView overload adds the status bar protection view
 * after the content is set. Both onCreate overloads set TAG and configure the system bars.
 */
public abstract class BaseActivity extends h {

    protected String TAG;

    AnalyticsManager analyticsManager;

    public BaseActivity() {
        init();
    }

    private void init() {
        // This runs from the constructor, so both registrations exist before the first onCreate.
        getSavedStateRegistry().c("androidx:appcompat", new a_2(this));
        addOnContextAvailableListener(new app.callbacks.ActivityInjector(this, 10));
    }

    /**
     * Sets the status bar color (transparent on API 35 and later, black before) and the status bar appearance.
     */
    public final void configureSystemBars() {
        {
            // Handle status bar color
            if (Build.VERSION.SDK_INT >= 35) {
                // From API 35 the bar is transparent. The black band comes from the protection
                // view that addStatusBarProtection adds.
                getWindow().setStatusBarColor(0x00000000);
            } else {
                getWindow().setStatusBarColor(z.h.getColor(this, R.color.black));
            }

            Window window = getWindow();
            View v = getWindow().getDecorView();

            j_2 decorViewController = new j_2(v);
            int sdkInt = Build.VERSION.SDK_INT;
            e_2 insetsController;
            // The controller class depends on the API level: 30 and up, 26 to 29, and below 26.
            // The N(false) call that follows goes to whichever one was built.
            if (sdkInt >= 30) {
                D0_2 controllerApi30 = new D0_2(window.getInsetsController(), decorViewController);
                insetsController = controllerApi30;
                controllerApi30.f = window;
            } else {
                insetsController = sdkInt >= 26 ?
                        new B0_2(window, decorViewController) :
                        new A0_2(window, decorViewController);
            }
            insetsController.N(false);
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

            int backgroundColor = z.h.getColor(this, R.color.black);
            protectionView.setBackgroundColor(backgroundColor);
            // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers skip this view.
            protectionView.setImportantForAccessibility(2);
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

        // Insets listener bound to the protection view
        WindowInsetsListener insetsListener = new WindowInsetsListener(protectionView);

        WeakHashMap viewMap = U_2.a;
        I_2.u(rootLayout, insetsListener);
        G_2.c(rootLayout);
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

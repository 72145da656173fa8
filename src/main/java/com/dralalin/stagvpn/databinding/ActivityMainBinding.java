/*
 * Holds typed references to the views of layout/activity_main so callers avoid repeated
 * findViewById calls. inflate builds the view tree without a parent and hands it to bind. bind
 * looks up each child by id once and passes them all to the private constructor. getRoot returns
 * the inflated top view, which the caller attaches or sets as content itself.
 */
package com.dralalin.stagvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralalin.stagvpn.R;
import com.google.android.material.navigation.NavigationView;

/** View binding of layout/activity_main (the ui MainActivity's drawer). */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * Typed as plain View, unlike the other bindings, so bind accepts the root without a cast.
     */
    @NonNull private final View rootView;
    @NonNull public final FrameLayout container;
    @NonNull public final DrawerLayout drawerLayout;
    @NonNull public final TextView icSideNavigation;
    @NonNull public final LinearLayout mainPremiumLayout;
    @NonNull public final NavigationView sideNavigationView;

    private ActivityMainBinding(@NonNull View rootView, @NonNull FrameLayout container, @NonNull DrawerLayout drawerLayout,
            @NonNull TextView icSideNavigation, @NonNull LinearLayout mainPremiumLayout,
            @NonNull NavigationView sideNavigationView) {
        this.rootView = rootView;
        this.container = container;
        this.drawerLayout = drawerLayout;
        this.icSideNavigation = icSideNavigation;
        this.mainPremiumLayout = mainPremiumLayout;
        this.sideNavigationView = sideNavigationView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent with false means nothing is attached here. The top element's layout
        // parameters are not resolved against any parent until the caller adds the root somewhere.
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Each lookup searches below rootView and is cast, by type inference, to the matching
        // constructor parameter's type. A view of another class under that id fails with
        // ClassCastException.
        return new ActivityMainBinding(rootView,
                ViewBindings.findChildViewById(rootView, R.id.container),
                ViewBindings.findChildViewById(rootView, R.id.drawerLayout),
                ViewBindings.findChildViewById(rootView, R.id.icSideNavigation),
                ViewBindings.findChildViewById(rootView, R.id.mainPremiumLayout),
                ViewBindings.findChildViewById(rootView, R.id.sideNavigationView));
    }
}

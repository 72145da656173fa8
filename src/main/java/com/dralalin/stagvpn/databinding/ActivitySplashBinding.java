/*
 * Typed references for layout/activity_splash: a FrameLayout root holding a logo image and a
 * bottom image. inflate creates the tree detached, and bind resolves the two images by id once.
 */
package com.dralalin.stagvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralalin.stagvpn.R;

/** View binding of layout/activity_splash. */
public final class ActivitySplashBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final ImageView splashBottom;
    @NonNull public final ImageView splashLogo;

    private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView splashBottom, @NonNull ImageView splashLogo) {
        this.rootView = rootView;
        this.splashBottom = splashBottom;
        this.splashLogo = splashLogo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_splash, null, false));
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // The root cast requires activity_splash's top element to be a FrameLayout. Each image
        // lookup is inferred as ImageView and fails on the cast if the view has another class.
        return new ActivitySplashBinding((FrameLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.splashBottom),
                ViewBindings.findChildViewById(rootView, R.id.splashLogo));
    }
}

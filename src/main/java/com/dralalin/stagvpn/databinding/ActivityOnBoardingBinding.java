/*
 * Typed view references for layout/activity_on_boarding under a LinearLayout root: two buttons, a
 * heading, an image, a page indicator and body text. inflate creates the tree detached and passes
 * it to bind, which finds each child by id and builds the binding. All fields are final, so a
 * binding stays tied to the tree it was built from.
 */
package com.dralalin.stagvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralalin.stagvpn.R;

/** View binding of layout/activity_on_boarding. */
public final class ActivityOnBoardingBinding implements ViewBinding {
    /**
     * Kept as LinearLayout because bind casts the inflated top view, and getRoot returns it with
     * that type.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final Button onBoardBtnOne;
    /**
     * Declared as a TextView although its partner is a Button, so only TextView methods are
     * reachable through this field.
     */
    @NonNull public final TextView onBoardBtnTwo;
    @NonNull public final TextView onBoardHeading;
    @NonNull public final ImageView onBoardImage;
    @NonNull public final ImageView onBoardIndicator;
    @NonNull public final TextView onBoardText;

    private ActivityOnBoardingBinding(@NonNull LinearLayout rootView, @NonNull Button onBoardBtnOne,
            @NonNull TextView onBoardBtnTwo, @NonNull TextView onBoardHeading, @NonNull ImageView onBoardImage,
            @NonNull ImageView onBoardIndicator, @NonNull TextView onBoardText) {
        this.rootView = rootView;
        this.onBoardBtnOne = onBoardBtnOne;
        this.onBoardBtnTwo = onBoardBtnTwo;
        this.onBoardHeading = onBoardHeading;
        this.onBoardImage = onBoardImage;
        this.onBoardIndicator = onBoardIndicator;
        this.onBoardText = onBoardText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_on_boarding, null, false));
    }

    @NonNull
    public static ActivityOnBoardingBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the layout's top element is not a LinearLayout.
        // Each child is resolved only within that root.
        return new ActivityOnBoardingBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.onBoardBtnOne),
                ViewBindings.findChildViewById(rootView, R.id.onBoardBtnTwo),
                ViewBindings.findChildViewById(rootView, R.id.onBoardHeading),
                ViewBindings.findChildViewById(rootView, R.id.onBoardImage),
                ViewBindings.findChildViewById(rootView, R.id.onBoardIndicator),
                ViewBindings.findChildViewById(rootView, R.id.onBoardText));
    }
}

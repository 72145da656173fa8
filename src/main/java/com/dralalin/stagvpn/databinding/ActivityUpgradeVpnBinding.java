/*
 * Typed references to the views of layout/activity_upgrade_vpn: two subscription choices, each
 * with a layout, a radio button and a price text. It also holds a subscribe button, close and back
 * icons and a premium banner. inflate builds the tree without a parent. bind resolves all ten
 * children by id once and passes them to the constructor in field order, with the root cast to
 * LinearLayout.
 */
package com.dralalin.stagvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralalin.stagvpn.R;

/** View binding of layout/activity_upgrade_vpn. */
public final class ActivityUpgradeVpnBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final Button btnSubscribe;
    @NonNull public final ImageView imgClose;
    /**
     * The binding stores the One/Sku1 and Two/Sku2 views independently. Keeping a radio button,
     * its layout and its price text in step is left to the caller.
     */
    @NonNull public final LinearLayout layoutSubscriptionOne;
    @NonNull public final LinearLayout layoutSubscriptionTwo;
    /**
     * Taken from the id premium_banner, and toolbarBackButtonTerms from toolbar_back_button_terms.
     * Search the layout for those snake_case ids, not for the field names.
     */
    @NonNull public final RelativeLayout premiumBanner;
    @NonNull public final RadioButton radioSubscriptionOne;
    @NonNull public final RadioButton radioSubscriptionTwo;
    @NonNull public final ImageView toolbarBackButtonTerms;
    @NonNull public final TextView txtSku1Price;
    @NonNull public final TextView txtSku2Price;

    /**
     * Parameter order must match the argument order in bind. Several parameters share a type, so
     * swapping two would still compile but bind the wrong views.
     */
    private ActivityUpgradeVpnBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubscribe,
            @NonNull ImageView imgClose, @NonNull LinearLayout layoutSubscriptionOne,
            @NonNull LinearLayout layoutSubscriptionTwo, @NonNull RelativeLayout premiumBanner,
            @NonNull RadioButton radioSubscriptionOne, @NonNull RadioButton radioSubscriptionTwo,
            @NonNull ImageView toolbarBackButtonTerms, @NonNull TextView txtSku1Price,
            @NonNull TextView txtSku2Price) {
        this.rootView = rootView;
        this.btnSubscribe = btnSubscribe;
        this.imgClose = imgClose;
        this.layoutSubscriptionOne = layoutSubscriptionOne;
        this.layoutSubscriptionTwo = layoutSubscriptionTwo;
        this.premiumBanner = premiumBanner;
        this.radioSubscriptionOne = radioSubscriptionOne;
        this.radioSubscriptionTwo = radioSubscriptionTwo;
        this.toolbarBackButtonTerms = toolbarBackButtonTerms;
        this.txtSku1Price = txtSku1Price;
        this.txtSku2Price = txtSku2Price;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUpgradeVpnBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_upgrade_vpn, null, false));
    }

    @NonNull
    public static ActivityUpgradeVpnBinding bind(@NonNull View rootView) {
        // The cast needs activity_upgrade_vpn's top element to be a LinearLayout. Every child
        // lookup below it is inferred to the matching parameter type.
        return new ActivityUpgradeVpnBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.btnSubscribe),
                ViewBindings.findChildViewById(rootView, R.id.imgClose),
                ViewBindings.findChildViewById(rootView, R.id.layoutSubscriptionOne),
                ViewBindings.findChildViewById(rootView, R.id.layoutSubscriptionTwo),
                ViewBindings.findChildViewById(rootView, R.id.premium_banner),
                ViewBindings.findChildViewById(rootView, R.id.radioSubscriptionOne),
                ViewBindings.findChildViewById(rootView, R.id.radioSubscriptionTwo),
                ViewBindings.findChildViewById(rootView, R.id.toolbar_back_button_terms),
                ViewBindings.findChildViewById(rootView, R.id.txtSku1Price),
                ViewBindings.findChildViewById(rootView, R.id.txtSku2Price));
    }
}

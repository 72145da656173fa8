/*
 * Abstract base binding for layout/fragment_settings. It holds two guidelines, the premium icon,
 * the option rows (about, connection control, privacy policy, terms, upgrade), an ad template
 * frame and the options container. A subclass resolves these views and passes them up, and they
 * are set once in the constructor. inflate returns that subclass, typed as this base, through
 * DataBindingUtil.
 */
package com.dralalin.stagvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dralalin.stagvpn.R;

/** Binding of layout/fragment_settings; FragmentSettingsBindingImpl fills it. */
public abstract class FragmentSettingsBinding extends ViewDataBinding {
    /**
     * Guidelines only position other views inside the ConstraintLayout and draw nothing
     * themselves.
     */
    @NonNull public final Guideline guideline1V;
    @NonNull public final Guideline guideline2V;
    @NonNull public final ImageView icPremium;
    @NonNull public final LinearLayout layoutAbout;
    @NonNull public final LinearLayout layoutConnectionControl;
    @NonNull public final LinearLayout layoutPrivacyPolicy;
    @NonNull public final LinearLayout layoutTermAndCondition;
    @NonNull public final LinearLayout layoutUpgradeVpn;
    @NonNull public final FrameLayout myTemplate;
    @NonNull public final LinearLayout settingOptionsLayout;

    /**
     * localFieldCount goes to ViewDataBinding and sets how many observable fields the subclass may
     * watch. The view arguments must already be resolved by the subclass.
     */
    protected FragmentSettingsBinding(Object bindingComponent, View root, int localFieldCount,
            Guideline guideline1V, Guideline guideline2V, ImageView icPremium, LinearLayout layoutAbout,
            LinearLayout layoutConnectionControl, LinearLayout layoutPrivacyPolicy,
            LinearLayout layoutTermAndCondition, LinearLayout layoutUpgradeVpn, FrameLayout myTemplate,
            LinearLayout settingOptionsLayout) {
        super(bindingComponent, root, localFieldCount);
        this.guideline1V = guideline1V;
        this.guideline2V = guideline2V;
        this.icPremium = icPremium;
        this.layoutAbout = layoutAbout;
        this.layoutConnectionControl = layoutConnectionControl;
        this.layoutPrivacyPolicy = layoutPrivacyPolicy;
        this.layoutTermAndCondition = layoutTermAndCondition;
        this.layoutUpgradeVpn = layoutUpgradeVpn;
        this.myTemplate = myTemplate;
        this.settingOptionsLayout = settingOptionsLayout;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The instance returned is the registered subclass, seen through this abstract type.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_settings, root, attachToRoot);
    }
}

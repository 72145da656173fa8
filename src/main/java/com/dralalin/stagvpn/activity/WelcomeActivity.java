/*
 * Runs a three-page onboarding pager with a row of indicator dots. onCreate inflates the layout
 * and checks five required child views in a fixed order, throwing a NullPointerException that
 * names the first one missing. It then binds the included ad view, fills a SliderAdapter on the
 * ViewPager2, adds one dot per page and highlights the first. It also registers a
 * PageChangeListener and gives the allow button a DismissDialogListener with code 3.
 * updateIndicators makes the dot at a position active and all the others inactive. onResume closes
 * the screen once the "is_first_time_open" preference is false.
 */
package com.dralalin.stagvpn.activity;

import app.ads.DismissDialogListener;

import app.callbacks.HiltWelcomeActivity;

import analytics.AnalyticsManager;

import pelvetra.ApplicationComponentSupplier;

import app.adapters.SliderAdapter;

import pager.PageChangeListener;

import androidx.viewbinding.ViewBindings;

import androidx.core.content.ContextCompat;

import com.dralalin.stagvpn.until.MyPref;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.model.OnboardItem;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends HiltWelcomeActivity {
    public ViewPager2 viewPager;
    public Button allowButton;
    public LinearLayout indicators;
    public SliderAdapter sliderAdapter;
    public AnalyticsManager analyticsTracker;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_welcome, null, false);
        // Every required child view must be present before the layout is used.
        int missingViewId = R.id.allowBtn;
        if ((AppCompatButton) ViewBindings.findChildViewById(view, missingViewId) != null) {
            missingViewId = R.id.includeAd;
            View includeAd = ViewBindings.findChildViewById(view, missingViewId);
            if (includeAd != null) {
                // The ad include is passed to ApplicationComponentSupplier.bind as soon as it is
                // found, before the remaining checks run.
                ApplicationComponentSupplier.bind(includeAd);
                missingViewId = R.id.indicators;
                if ((LinearLayout) ViewBindings.findChildViewById(view, missingViewId) != null) {
                    missingViewId = R.id.linearLayout2;
                    if ((ConstraintLayout) ViewBindings.findChildViewById(view, missingViewId) != null) {
                        missingViewId = R.id.viewPager;
                        if ((ViewPager2) ViewBindings.findChildViewById(view, missingViewId) != null) {
                            // The content view is set only after all five views are confirmed, so
                            // the findViewById calls below cannot return null for these ids.
                            setContentView((ConstraintLayout) view);
                            viewPager = findViewById(R.id.viewPager);
                            allowButton = findViewById(R.id.allowBtn);
                            indicators = findViewById(R.id.indicators);
                            // The order in which items are added here is the swipe order of the
                            // pages.
                            List<OnboardItem> items = new ArrayList<>();
                            OnboardItem item1 = new OnboardItem();
                            item1.setHading(getString(R.string.heading_one));
                            item1.setDes(getString(R.string.desc_one));
                            item1.setImage(R.drawable.onboarding1);
                            OnboardItem item2 = new OnboardItem();
                            item2.setHading(getString(R.string.heading_two));
                            item2.setDes(getString(R.string.desc_two));
                            item2.setImage(R.drawable.onboarding2);
                            OnboardItem item3 = new OnboardItem();
                            item3.setHading(getString(R.string.heading_three));
                            item3.setDes(getString(R.string.desc_three));
                            item3.setImage(R.drawable.onboarding3);
                            items.add(item1);
                            items.add(item2);
                            items.add(item3);
                            sliderAdapter = new SliderAdapter();
                            sliderAdapter.items = items;
                            viewPager.setAdapter(sliderAdapter);
                            // The dot count follows the adapter items, so three pages give three
                            // dots.
                            int count = sliderAdapter.items.size();
                            final ImageView[] indicatorImages = new ImageView[count];
                            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                            );
                            // setMargins takes pixels, so each dot gets 8 px on each side whatever
                            // the screen density.
                            params.setMargins(8, 0, 8, 0);

                            for (int i = 0; i < indicatorImages.length; i++) {
                                indicatorImages[i] = new ImageView(getApplicationContext());
                                indicatorImages[i].setImageDrawable(
                                        ContextCompat.getDrawable(
                                                getApplicationContext(),
                                                R.drawable.onboading_indcator_inactive
                                        )
                                );
                                indicatorImages[i].setLayoutParams(params);
                                indicators.addView(indicatorImages[i]);
                            }
                            // The pager opens on page 0, so dot 0 is made active before any swipe.
                            updateIndicators(0);
                            viewPager.registerOnPageChangeCallback(new PageChangeListener(this));

                            allowButton.setOnClickListener(new DismissDialogListener(this,3));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a check failed; for a missing pager the message reads "Missing
        // required view with ID: com.dralalin.stagvpn:id/viewPager".
        String resourceName = view.getResources().getResourceName(missingViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Every child of indicators is cast to ImageView. For position 1 with three dots, dot 1
     * becomes active and dots 0 and 2 inactive; a position out of range leaves all of them
     * inactive.
     */
    public final void updateIndicators(int position) {
        int count = indicators.getChildCount();
        for (int index = 0; index < count; index++) {
            ImageView imageView = (ImageView) indicators.getChildAt(index);
            if (index == position) {
                imageView.setImageDrawable(
                        ContextCompat.getDrawable(
                                getApplicationContext(),
                                R.drawable.onboarding_indcator_active
                        )
                );
            } else {
                imageView.setImageDrawable(
                        ContextCompat.getDrawable(
                                getApplicationContext(),
                                R.drawable.onboading_indcator_inactive
                        )
                );
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The default of true keeps the screen when the preference was never written; once it is
        // false, the activity finishes on every resume, including the first one after creation.
        if(!MyPref.getBoolean("is_first_time_open",true)){
            finish();
        }
    }

}

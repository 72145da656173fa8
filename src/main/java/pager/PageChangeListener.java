package pager;

import androidx.viewpager2.widget.ViewPager2;

import com.dralalin.stagvpn.activity.WelcomeActivity;

/** The welcome screen's page-change callback: the dot indicators follow the shown slide. */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final WelcomeActivity activity;

    public PageChangeListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        activity.updateIndicators(position);
    }
}

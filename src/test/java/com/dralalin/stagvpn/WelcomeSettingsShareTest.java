/*
 * Checks the first-run welcome, the settings switches and the share row under Robolectric, reading
 * the activities' fields and MyPref directly. The welcome tests tell the dot indicators apart by
 * the drawable resource each dot's ImageView was created from. They also measure and lay out the
 * pager's inner RecyclerView by hand, so the page views exist. The settings tests click switches
 * and read the stored booleans back, and the share test inspects the intent that its click starts.
 */
package com.dralalin.stagvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dralalin.stagvpn.activity.MainActivity;
import com.dralalin.stagvpn.activity.SettingActivity;
import com.dralalin.stagvpn.activity.ShareActivity;
import com.dralalin.stagvpn.activity.SubscriptionActivityNew;
import com.dralalin.stagvpn.activity.WelcomeActivity;
import com.dralalin.stagvpn.until.MyPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The welcome (first run), settings and share screens. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeSettingsShareTest {

    /**
     * Returns the resource id the i-th dot's drawable was loaded from, which distinguishes the
     * active drawable from the inactive one.
     */
    private static int dot(LinearLayout indicators, int i) {
        return shadowOf(((ImageView) indicators.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void welcomeShowsThreeSlidesAndTheDotFollowsThePage() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(3, activity.viewPager.getAdapter().getItemCount());
        assertEquals(3, activity.indicators.getChildCount());
        assertEquals(R.drawable.onboarding_indcator_active, dot(activity.indicators, 0));

        // The pager's first child is its inner RecyclerView; laying it out at 1080x1920 creates
        // page 0's view so its heading can be read.
        RecyclerView pages = (RecyclerView) activity.viewPager.getChildAt(0);
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 1920);
        assertEquals(activity.getString(R.string.heading_one),
                ((TextView) pages.getChildAt(0).findViewById(R.id.hading)).getText().toString());

        // Jumps to the last page without animation; idling delivers the page change that moves the
        // active dot from 0 to 2.
        activity.viewPager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.onboading_indcator_inactive, dot(activity.indicators, 0));
        assertEquals(R.drawable.onboarding_indcator_active, dot(activity.indicators, 2));
    }

    @Test
    public void allowEndsTheFirstRunAndTheWelcomeIsNotShownAgain() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        // Allow clears the first-run flag, opens MainActivity and finishes.
        activity.allowButton.performClick();

        assertFalse(MyPref.getBoolean("is_first_time_open", true));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A new welcome screen finishes right away once the flag is false.
        assertTrue(Robolectric.buildActivity(WelcomeActivity.class).setup().get().isFinishing());
    }

    @Test
    public void settingSwitchesAreStored() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(activity.anonymousStatisticsSwitch.isChecked());

        // Each click flips its switch and stores the new value under its own key.
        activity.anonymousStatisticsSwitch.performClick();
        activity.connectWhenStartedSwitch.performClick();
        activity.showNotificationSwitch.performClick();

        assertFalse(MyPref.getBoolean("anonymous_statistics", true));
        assertTrue(MyPref.getBoolean("sc_connect_when_started_app", false));
        assertFalse(MyPref.getBoolean("show_notification", true));
    }

    @Test
    public void premiumSwitchesOpenSubscriptionForFreeUsers() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // For a free user, the block switch goes back to off, stores nothing and opens the
        // subscription screen.
        activity.switchBlockToggle.performClick();
        assertFalse(activity.switchBlockToggle.isChecked());
        assertFalse(MyPref.contains("switch_block"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubscriptionActivityNew.class.getName(), next.getComponent().getClassName());

        // With this preference true, a premium switch turns on and its value is stored.
        MyPref.putBoolean("123llsdhdgsfa234rtes", true);
        SwitchCompat stability = activity.improveStabilitySwitch;
        stability.performClick();
        assertTrue(stability.isChecked());
        assertTrue(MyPref.getBoolean("improve_connection_stability", false));
    }

    @Test
    public void shareRowSendsTheStoreLinkToItsApp() {
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();

        // The row with this id sends a plain-text share to one fixed app package, and the text
        // ends with the store page address built from this app's package name.
        activity.findViewById(R.id.linearLayout001).performClick();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
    }
}

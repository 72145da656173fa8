/*
 * Starts the splash activities against Backend, then steps the main looper until they start
 * another activity, and checks which screen that is along with what landed in MyPref and
 * MyDatabase. setUp starts and resets Backend, resets FirebaseAuth.Fake, grants the notification
 * permission, gives the device an Android id and initialises MyPref, so every test begins from the
 * same state. Each test changes backend config or preferences before calling start. A null result
 * from start means no screen followed within the wait, as in the maintenance, update and
 * no-network cases.
 */
package com.dralalin.stagvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import com.dralalin.stagvpn.activity.MainActivity;
import com.dralalin.stagvpn.activity.SplashActivity;
import com.dralalin.stagvpn.activity.StartActivity;
import com.dralalin.stagvpn.activity.VerificaitonActivity;
import com.dralalin.stagvpn.activity.WelcomeActivity;
import com.dralalin.stagvpn.database.MyDatabase;
import com.dralalin.stagvpn.until.MyPref;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;
import cn.pedant.SweetAlert.SweetAlertDialog;

/** The splash against the backend stand-in: config, lists, gates and the next screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * The Robolectric application, whose shadow records the activities started from it.
     */
    private MyApplication app;

    @Before
    public void setUp() {
        Backend.start();
        // Reset after start so config changed through setConfig in another test is not seen here.
        Backend.reset();
        FirebaseAuth.Fake.reset();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Robolectric's settings begin without an Android id, so one is written before any
        // activity starts.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "splash-device");
        MyPref.initPref(app);
    }

    /** Runs the main looper while the backend answers, until a screen is started or the time is up. */
    private Intent runUntilNextScreen(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            // idleFor moves Robolectric's clock 250 ms per pass so delayed posts fire, and the 20
            // ms real sleep gives backend replies time to arrive. getNextStartedActivity removes
            // the intent it returns, so each started screen is reported once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    private Intent start(Class<? extends Activity> splash) throws InterruptedException {
        // setup takes the activity through create, start and resume; then the test waits up to 8
        // seconds for the next screen.
        Robolectric.buildActivity(splash).setup();
        return runUntilNextScreen(8000);
    }

    @Test
    public void firstRunStoresConfigAndListsThenOpensWelcome() throws Exception {
        Intent next = start(StartActivity.class);

        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // On a first run the backend's config is copied into MyPref, including the app name and a
        // free-server timer of 30.
        assertEquals("StagVPN", MyPref.getString("app_name", ""));
        assertEquals(30, MyPref.getInt("free_server_timer", 0));
        assertFalse(MyDatabase.getInstance(app).serverDao().getAllSerer().isEmpty());
        assertFalse(MyDatabase.getInstance(app).countryDao().getAllCountry().isEmpty());
        assertEquals(2, MyDatabase.getInstance(app).packageDao().getAllPackages().size());
    }

    @Test
    public void signedInUnverifiedEmailOpensVerification() throws Exception {
        // Marks the first run as done and stores a session token under the key the app reads, so
        // the splash takes the signed-in path.
        MyPref.putBoolean("is_first_time_open", false);
        MyPref.putString("123llustsdhdgsfa234rtes", "token-1");
        // The account is created with its email unverified (false) and signed in before the splash
        // starts; the idle lets the sign-in finish.
        FirebaseAuth.Fake.addAccount("new@stagvpn.local", "secret123", false);
        FirebaseAuth.getInstance().signInWithEmailAndPassword("new@stagvpn.local", "secret123");
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = start(StartActivity.class);

        assertEquals(VerificaitonActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void maintenanceStopsWithItsMessage() throws Exception {
        // With maintenance switched on, no screen follows and the maintenance message is shown as
        // a toast.
        Backend.setConfig("maintenance", 1);

        assertNull(start(StartActivity.class));
        assertEquals(app.getString(R.string.sorry_for_interruption_our_system_currently_maintenance_please_wait_some_time),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateDialogRequiredHasNoSkipOptionalSkipGoesOn() throws Exception {
        // Version 2 together with a required update makes the splash stop at a dialog instead of
        // moving on.
        Backend.setConfig("app_version", 2);
        Backend.setConfig("is_required_app_update", 1);
        assertNull(start(StartActivity.class));
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.app_update_required), dialog.getTitleText());
        // A required update offers no cancel button.
        assertFalse(dialog.isShowCancelButton());

        Backend.setConfig("is_required_app_update", 0);
        // The same splash runs again with the update optional, and the latest dialog is the new
        // one.
        assertNull(start(StartActivity.class));
        dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.app_update_available), dialog.getTitleText());
        // Cancelling the optional update lets start-up continue, and here it reaches Welcome as a
        // first run does.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertEquals(WelcomeActivity.class.getName(), runUntilNextScreen(5000).getComponent().getClassName());
    }

    @Test
    public void noInternetShowsItsToast() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app's connection check fails before anything is fetched.
        shadowOf(manager).setActiveNetworkInfo(null);

        assertNull(start(StartActivity.class));
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void olderSplashLoadsListsAndOpensMain() throws Exception {
        // Without the first-run flag, the older SplashActivity goes straight to MainActivity once
        // the lists are loaded.
        MyPref.putBoolean("is_first_time_open", false);

        Intent next = start(SplashActivity.class);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The server version from the backend, 1, is stored after the server list is loaded.
        assertEquals(1, MyPref.getInt("server_version", 0));
        assertFalse(MyDatabase.getInstance(app).serverDao().getAllSerer().isEmpty());
    }
}

/*
 * Robolectric tests for the screens under the ui package: SplashActivity fetching and storing the
 * server list, the three-page onboarding, and MainActivity with its home connect flow, location
 * lists and search, update dialog, drawer entries and Google sign-in header. The main-screen tests
 * seed the SERVERS text under the API_RESPONSE preference instead of going through the splash
 * fetch. Only the two splash tests start the Backend. Work that finishes on other threads is
 * awaited with runUntil, which alternates advancing the main looper's clock with short real sleeps
 * until a condition holds; idle only advances the clock.
 */
package com.dralalin.stagvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralalin.stagvpn.helper.cache.AppPreferences;
import com.dralalin.stagvpn.models.ApiResponse;
import com.dralalin.stagvpn.ui.activities.MainActivity;
import com.dralalin.stagvpn.ui.activities.OnBoardingActivity;
import com.dralalin.stagvpn.ui.activities.Speed;
import com.dralalin.stagvpn.ui.activities.SplashActivity;
import com.dralalin.stagvpn.ui.activities.UpgradeVpnActivity;
import com.dralalin.stagvpn.ui.fragments.SettingsFragment;
import com.dralalin.stagvpn.until.MyPref;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import java.net.URI;
import java.time.Duration;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import backend.Backend;
import de.blinkt.openvpn.core.OpenVPNService;

/** The other version's screens (ui/**): splash, onboarding, main with home, location and settings. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionTest {
    /**
     * Two servers with OpenVPN configurations and ping values, plus the app_version setting; the
     * update test swaps the version text in this string so the stored settings differ.
     */
    private static final String SERVERS = "{\"Status\":true,\"Servers\":["
            + "{\"id\":1,\"server_name\":\"Frankfurt\",\"country_name\":\"Germany\",\"ip\":\"127.0.0.21\",\"configuration\":\"client\\nremote 127.0.0.21 1194\\n\",\"ping_val\":\"12\"},"
            + "{\"id\":2,\"server_name\":\"New York\",\"country_name\":\"United States\",\"ip\":\"127.0.0.22\",\"configuration\":\"client\\nremote 127.0.0.22 443\\n\",\"ping_val\":\"40\"}],"
            + "\"Settings\":{\"app_settings\":{\"app_version\":\"17.2.3\"}}}";

    @Before
    public void setUp() {
        // The notification permission is granted before each test, so every screen starts with it
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The OpenVPN status is read through static calls, so it is reset before each test.
        OpenVPNService.setDefaultStatus();
    }

    @Test
    public void splashStoresTheDecodedListAndOpensOnboardingOnFirstRun() {
        // The splash fetches its list from this backend.
        Backend.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The fetch completes off the main thread, so the test waits up to 20 seconds of real time
        // for the splash to start its next screen.
        runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 20000);

        assertEquals(OnBoardingActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash stores the decoded answer through AppPreferences; the test expects two
        // servers with Frankfurt first.
        ApiResponse stored = AppPreferences.INSTANCE.getApiResponse();
        assertEquals(2, stored.getServers().size());
        assertEquals("Frankfurt", stored.getServers().get(0).getServerName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithNoAnswerOrAnUnreadableOneShowsItsMessageAndCloses() throws Exception {
        // The backend is started only to learn its port and then stopped, so the first splash gets
        // no answer; the same port is reused below for the fixed answer and for restarting the
        // backend.
        int port = URI.create(Backend.start()).getPort();
        Backend.stop();
        HttpServer unreadable = null;
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // With no answer, the splash shows its message and finishes without starting another
            // screen.
            runUntil(splash::isFinishing, 20000);

            assertEquals("No internet connectivity found. Please try again.", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(splash).getNextStartedActivity());

            // A server that answers with Base64 that decodes to no list ("null").
            unreadable = FixedAnswer.serve(port, "\"bnVsbA==\"");
            // The toast record is cleared so the next check sees the second splash's toast, which
            // has the same text as the first one's.
            ShadowToast.reset();
            splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            runUntil(splash::isFinishing, 20000);

            assertEquals("No internet connectivity found. Please try again.", ShadowToast.getTextOfLatestToast());
        } finally {
            // finally stops the fixed-answer server and restarts the backend on the same port,
            // even when an assertion above has failed.
            if (unreadable != null) unreadable.stop(0);
            Backend.start(port);
        }
    }

    @Test
    public void onboardingStepsThroughThreeScreensThenOpensMainOnce() {
        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        // One button moves through the pages; after the first tap the heading must be the second
        // page's.
        TextView next = onBoarding.findViewById(R.id.onBoardBtnOne);

        next.performClick();
        assertEquals(onBoarding.getString(R.string.head_onboard_two), text(onBoarding, R.id.onBoardHeading));
        next.performClick();
        // After two taps the first-run flag is still unset; only the third tap, leaving the last
        // page, sets it and opens MainActivity.
        assertTrue(!AppPreferences.INSTANCE.isNotFirstTime());
        next.performClick();

        assertTrue(AppPreferences.INSTANCE.isNotFirstTime());
        assertEquals(MainActivity.class.getName(), shadowOf(onBoarding).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeConnectsThenDisconnectsAfterConfirming() {
        // A stored list and a stored selection let the home screen start with New York shown,
        // without going through the location picker.
        MyPref.putString("API_RESPONSE", SERVERS);
        MyPref.putString("SELECTED_SERVER_ITEM", "{\"server_name\":\"New York\",\"country_name\":\"United States\",\"ip\":\"127.0.0.22\",\"configuration\":\"client\\n\"}");
        MainActivity main = startMain();
        assertEquals("New York", text(main, R.id.txtServerName));

        // The not-connected button starts the connect; acceptVpnConsent then answers the consent
        // intent.
        main.findViewById(R.id.btnNotConnect).performClick();
        acceptVpnConsent(main);
        // The engine status changes asynchronously, so the test waits up to 5 seconds before
        // checking the screen.
        runUntil(() -> "CONNECTED".equals(OpenVPNService.getStatus()), 5000);
        idle(1);

        assertEquals(main.getString(R.string.txt_status_you_are_connected), text(main, R.id.txtStatus));
        assertEquals("Connected Successfully", ShadowToast.getTextOfLatestToast());

        // While connected, a sheet asks for confirmation first, and its positive button
        // disconnects.
        main.findViewById(R.id.btnConnected).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btn_positive).performClick();
        idle(1);

        assertEquals(main.getString(R.string.txt_status_you_are_not_connected), text(main, R.id.txtStatus));
        assertEquals("NOPROCESS", OpenVPNService.getStatus());
    }

    @Test
    public void locationPickConnectsOnHomeAndTheLockedListAsksToSubscribe() {
        MyPref.putString("API_RESPONSE", SERVERS);
        // The controller is kept so the screen can be destroyed at the end; no selection is
        // stored, so the name field shows the location placeholder.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(1);
        MainActivity main = controller.get();
        assertEquals(main.getString(R.string.txt_location), text(main, R.id.txtServerName));

        // Opening the location view fills two lists, and a tap on a row of the second list only
        // shows the subscribe toast.
        main.findViewById(R.id.connectServerLayout).performClick();
        idle(1);
        RecyclerView locked = main.findViewById(R.id.serverRecyclerViewTwo);
        locked.getChildAt(0).findViewById(R.id.layoutServerList).performClick();
        assertEquals("Please subscribe to connect", ShadowToast.getTextOfLatestToast());

        RecyclerView free = main.findViewById(R.id.serverRecyclerViewOne);
        // A row in the first list saves that server and starts the connect from the home screen,
        // again through the consent answer.
        free.getChildAt(0).findViewById(R.id.layoutServerList).performClick();
        idle(1);
        acceptVpnConsent(main);
        runUntil(() -> "CONNECTED".equals(OpenVPNService.getStatus()), 5000);
        idle(1);

        assertEquals("Frankfurt", AppPreferences.INSTANCE.getSelectedServerItem().getServerName());
        assertEquals("Frankfurt", text(main, R.id.txtServerName));
        assertEquals(main.getString(R.string.txt_status_you_are_connected), text(main, R.id.txtStatus));

        // Once the screen is gone, its traffic readout stops.
        TextView download = main.findViewById(R.id.txtDownloadSpeed);
        // The readout is captured before destroy; raising the received-byte total to 3 MiB
        // (3145728 bytes) and idling two seconds would change it if the readout were still being
        // updated.
        String shown = download.getText().toString();
        controller.pause().stop().destroy();
        ShadowTrafficStats.setTotalRxBytes(3 * 1024 * 1024);
        idle(2);
        assertEquals(shown, download.getText().toString());
    }

    @Test
    public void locationSearchFiltersBothListsByNameOnEveryChange() {
        MyPref.putString("API_RESPONSE", SERVERS);
        MainActivity main = startMain();
        main.findViewById(R.id.connectServerLayout).performClick();
        idle(1);
        EditText search = main.findViewById(R.id.etSearch);
        RecyclerView one = main.findViewById(R.id.serverRecyclerViewOne);
        RecyclerView two = main.findViewById(R.id.serverRecyclerViewTwo);

        // The filter runs on every text change; with "New" the first list keeps one row.
        search.setText("New");
        assertEquals(1, one.getAdapter().getItemCount());
        // After "Fra", each list holds one row and the first list's row shows Frankfurt.
        search.setText("Fra");
        idle(1);

        assertEquals(1, one.getAdapter().getItemCount());
        assertEquals(1, two.getAdapter().getItemCount());
        assertEquals("Frankfurt", ((TextView) one.getChildAt(0).findViewById(R.id.txtServerName)).getText().toString());
    }

    @Test
    public void mainOffersTheUpdateWhenTheSettingsVersionDiffers() {
        // Replacing the version in the stored settings makes MainActivity show its update dialog
        // at start.
        MyPref.putString("API_RESPONSE", SERVERS.replace("17.2.3", "18.0.0"));
        MainActivity main = startMain();

        // The "now" button records dialog_showed and opens a VIEW intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_now).performClick();
        idle(1);

        // The getter's default is false, so this passes only if the flag was written as true.
        assertTrue(MyPref.getBoolean("dialog_showed", false));
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void drawerOpensSettingsPremiumSpeedTestAndShare() {
        MyPref.putString("API_RESPONSE", SERVERS);
        MainActivity main = startMain();
        NavigationView drawer = main.findViewById(R.id.sideNavigationView);

        // Menu actions are invoked directly without opening the drawer; settings replaces the
        // fragment in the container, while premium, speed test and share each start an activity.
        drawer.getMenu().performIdentifierAction(R.id.setting, 0);
        idle(1);
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof SettingsFragment);

        drawer.getMenu().performIdentifierAction(R.id.premium, 0);
        assertEquals(UpgradeVpnActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.speedTest, 0);
        assertEquals(Speed.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.share, 0);
        assertEquals(Intent.ACTION_SEND, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void drawerGoogleSignInWithoutAPictureShowsTheName() {
        MyPref.putString("API_RESPONSE", SERVERS);
        // Tapped before the consent answer has come.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        View header = ((NavigationView) main.findViewById(R.id.sideNavigationView)).getHeaderView(0);
        header.findViewById(R.id.btnSignIn).performClick();
        // The sign-in button starts an intent for a result, which the test answers with an account
        // in the googleSignInAccount extra.
        Intent signIn = shadowOf(main).getNextStartedActivityForResult().intent;
        String idToken = FirebaseAuth.Fake.googleIdToken("nopic@example.com", "No Pic");
        GoogleSignInAccount account = GoogleSignInAccount.zaa("2", idToken, "nopic@example.com", "No Pic",
                null, null, null, 0L, "nopic", new HashSet<>());
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        // Sign-in completes asynchronously; once the sign-out button is visible the header has
        // updated, and the name field must then show the account's display name.
        runUntil(() -> header.findViewById(R.id.btnSignOut).getVisibility() == View.VISIBLE, 5000);
        assertEquals("No Pic", ((TextView) header.findViewById(R.id.userName)).getText().toString());
    }

    /**
     * A full setup plus one second of looper time, so work posted during startup has run before
     * the test begins.
     */
    private static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        return main;
    }

    /** The user allows the app's VPN in the system's consent dialog. */
    private static void acceptVpnConsent(Activity activity) {
        // Takes the next recorded started intent, which the tests expect to be the VPN consent
        // request, and answers it with RESULT_OK.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
    }

    private static String text(Activity activity, int id) {
        // Throws if the id is not in the layout or the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the main looper (clock included) in small steps until the condition holds. */
    private static void runUntil(BooleanSupplier done, long maxRealMs) {
        // Each round advances the clock 100 ms and sleeps 20 ms of real time so background threads
        // can post their results; the loop ends when the condition holds or maxRealMs of wall time
        // has passed, and the final check fails with "timed out".
        long end = System.currentTimeMillis() + maxRealMs;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt during the sleep becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}

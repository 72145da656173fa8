/*
 * Robolectric tests drive MainActivity through choosing a server, VPN consent, connecting,
 * disconnecting, changing server, the free-session countdown, the drawer header, banner ads,
 * repair and the exit dialog. setUp brings the Backend up and resets it, fetches the app data
 * through RetrofitClient, and refills the server and country tables of the shared MyDatabase from
 * that answer. It also resets the OpenVPN status and registers strongSwan's VpnStateService
 * binder, so a bind from the activity reaches a live service. The helpers save a stored server as
 * the selection, advance the main looper's clock, and bring a fresh screen to the connected state.
 * select always runs before the activity is built, so the saved selection is already in place when
 * the screen starts.
 */
package com.dralalin.stagvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dralalin.stagvpn.activity.AccountActivity;
import com.dralalin.stagvpn.activity.LoginActivity;
import com.dralalin.stagvpn.activity.MainActivity;
import com.dralalin.stagvpn.activity.VpnProfileControlActivity;
import com.dralalin.stagvpn.database.MyDatabase;
import com.dralalin.stagvpn.helper.ConfigManager;
import com.dralalin.stagvpn.model.Server;
import com.dralalin.stagvpn.server.RetrofitClient;
import com.dralalin.stagvpn.server.api.App;
import com.dralalin.stagvpn.server.response.ServerResponse;
import com.dralalin.stagvpn.until.MyPref;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;
import org.strongswan.android.logic.VpnStateService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.util.CommonUtils;
import backend.Backend;
import de.blinkt.openvpn.core.OpenVPNService;

/** The main screen with the backend stand-in's servers and the stand-in VPN engines. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The Robolectric application, used as the context for the database and for the service
     * binding registered in setUp.
     */
    private Application app;
    /**
     * Shared database handle; setUp empties and refills its server and country tables so each test
     * sees the fetched lists and no rows from an earlier test.
     */
    private MyDatabase db;

    @Before
    public void setUp() throws Exception {
        // Reset follows start and comes before the fetch below, so the app data read here comes
        // from the backend's reset state.
        Backend.start();
        Backend.reset();
        app = RuntimeEnvironment.getApplication();
        // The lists the app stores from the backend's app data.
        ServerResponse data = new RetrofitClient().getRetrofitInstance("main").create(App.class).getAppData().execute().body();
        // execute() runs the call synchronously; on a non-success answer body() is null, and the
        // first use of data below throws, failing setUp.
        db = MyDatabase.getInstance(app);
        // Each table is emptied before insert, so afterwards it holds only what this response
        // returned.
        db.serverDao().deleteAll();
        db.serverDao().insert(data.getIkev2servers());
        db.countryDao().deleteAll();
        db.countryDao().insert(data.getCountries());
        // The OpenVPN status is read through static calls, so it is reset for every test; the
        // tests expect it to reach CONNECTED and later NOPROCESS.
        OpenVPNService.setDefaultStatus();
        // Binding strongSwan's state service gets the stand-in service's binder.
        VpnStateService service = Robolectric.setupService(VpnStateService.class);
        // With this mapping, a bindService call for VpnStateService receives the created service's
        // binder, and the IKEv2 test then reads the state through activity.vpnStateService.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VpnStateService.class), service.onBind(null));
    }

    /**
     * Saves the server and its country through CommonUtils, the same calls the tests read back
     * with loadSelectedServer; if the DAO finds no row for serverId, getCountry_id() throws.
     */
    private void select(long serverId) {
        Server server = db.serverDao().getServer(serverId);
        CommonUtils.saveSelectedServer(server);
        CommonUtils.saveSelectedCountry(db.countryDao().getCountry(server.getCountry_id()));
    }

    /**
     * Moves the main looper's virtual clock forward by the given seconds and runs tasks that fall
     * due in that span, so delayed callbacks and timers in the activity fire.
     */
    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Selects the server, sets up the screen, lets startup work run for one second, taps the VPN
     * button, answers the consent intent with RESULT_OK, then idles again so the engine's state
     * reaches the screen. Returns the controller so a test can pause and resume the same activity.
     */
    private ActivityController<MainActivity> startConnected(long serverId) {
        select(serverId);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(1);
        MainActivity activity = controller.get();
        activity.vpnButton.performClick();
        // The user allows the VPN in the system consent screen; the system then remembers it.
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null);
        // After this, prepare reports that no consent is needed, so a reconnect later in the same
        // test goes straight to the engine without another consent intent.
        ShadowVpnService.setPrepareResult(null);
        idle(1);
        return controller;
    }

    @Test
    public void firstStartShowsARandomFreeServerAndKeepsIt() {
        // No selection is saved before this screen starts, so the screen has to pick a server on
        // its own.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);

        // Both free servers are in Germany.
        assertEquals("Germany", activity.countryNameText.getText().toString());
        // The pattern accepts either free server because the pick is random; the leading " - " is
        // part of the server label.
        assertTrue(activity.serverNameText.getText().toString().matches(" - (Frankfurt 1|Berlin 1)"));
        // The random pick is written to the saved selection, so the same server stays chosen for
        // later starts.
        assertEquals(activity.selectedServer.getId(), CommonUtils.loadSelectedServer().getId());
    }

    @Test
    public void connectsThroughTheEngineAndDisconnectsFromTheDialog() {
        // Server 2 is expected to go through OpenVPN, which is why the OpenVPNService status is
        // checked rather than strongSwan's.
        MainActivity activity = startConnected(2).get();

        assertEquals("CONNECTED", OpenVPNService.getStatus());
        assertTrue(activity.vpnActive);
        assertEquals(View.VISIBLE, activity.connected.getVisibility());
        assertEquals(View.VISIBLE, activity.connectingTimeText.getVisibility());
        // Only the unit suffix is checked, because the byte count itself varies from run to run.
        assertTrue(activity.downloadText.getText().toString().endsWith("B"));

        // A tap while connected opens a confirmation dialog instead of disconnecting; the test
        // takes the latest dialog and presses its disconnect button.
        activity.vpnButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_disconnect).performClick();
        idle(1);

        // Disconnecting closes the dialog, clears vpnActive, shows the not-connected view, and
        // returns the engine to NOPROCESS.
        assertFalse(dialog.isShowing());
        assertFalse(activity.vpnActive);
        assertEquals(View.VISIBLE, activity.notConnected.getVisibility());
        assertEquals("NOPROCESS", OpenVPNService.getStatus());
    }

    @Test
    public void ikev2ServerConnectsThroughStrongSwan() {
        // Server 1 connects through the IKEv2 control screen, not the OpenVPN engine.
        MainActivity activity = startConnected(1).get();

        // A protocol 1 server goes to the IKEv2 control screen, which has strongSwan connect.
        Intent start = shadowOf(activity).getNextStartedActivity();
        assertEquals(VpnProfileControlActivity.class.getName(), start.getComponent().getClassName());
        // The host name extra carries the address of the selected server.
        assertEquals("127.0.0.11", start.getStringExtra("host_name"));
        // Robolectric only records the start, so the test builds the control activity from that
        // same intent to let it run.
        Robolectric.buildActivity(VpnProfileControlActivity.class, start).setup();
        idle(1);

        // The state is read through the service bound in setUp, and the screen shows its connected
        // view to match.
        assertEquals(VpnStateService.State.CONNECTED, activity.vpnStateService.getState());
        assertEquals(View.VISIBLE, activity.connected.getVisibility());

        // The same profile asked for again while it is up: nothing to start, the screen closes.
        VpnProfileControlActivity again = Robolectric.buildActivity(VpnProfileControlActivity.class, start).setup().get();
        idle(1);
        assertTrue(again.isFinishing());
    }

    @Test
    public void offlineTapSaysSoAndRefusedConsentReturnsToDisconnected() {
        // Server 2 is selected so that, once the network is back, the tap takes the OpenVPN
        // consent path.
        select(2);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);

        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        // The current network info is kept so it can be restored; a null active network is how the
        // shadow reports being offline.
        NetworkInfo online = manager.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(manager);
        network.setActiveNetworkInfo(null);
        activity.vpnButton.performClick();
        assertEquals(activity.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        // No consent intent was started, so the offline check runs before the VPN is prepared.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        network.setActiveNetworkInfo(online);

        activity.vpnButton.performClick();
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A RESULT_CANCELED answer makes the screen show its refusal toast and stay disconnected.
        shadowOf(activity).receiveResult(consent, Activity.RESULT_CANCELED, null);
        idle(1);

        // The toast text is matched exactly, including its trailing space.
        assertEquals("Permission Deny !! ", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.vpnActive);
        assertEquals(View.GONE, activity.connected.getVisibility());
    }

    @Test
    public void serverPickedInThePickerReconnects() {
        ActivityController<MainActivity> controller = startConnected(2);

        // What the picker leaves: the new server saved and the change flag.
        select(4);
        // pause then resume replays the return from the picker; idle(2) gives the disconnect and
        // the reconnect on the new server time to finish.
        MyPref.putBoolean("server_change", true);
        controller.pause().resume();
        idle(2);

        MainActivity activity = controller.get();
        assertEquals("Japan", activity.countryNameText.getText().toString());
        assertEquals(4, activity.selectedServer.getId());
        assertEquals("CONNECTED", OpenVPNService.getStatus());
        // The getter's default is true, so this passes only if the flag was written back as false,
        // not merely removed.
        assertFalse(MyPref.getBoolean("server_change", true));
    }

    @Test
    public void freeSessionCountdownStopsTheVpnAtZero() {
        // The free allowance is one minute; the timer reads hours:minutes:seconds, so right after
        // connecting it shows 00:00 or 00:01 in the minutes.
        MyPref.putInt("free_server_timer", 1);
        MainActivity activity = startConnected(2).get();
        assertTrue(activity.vpnActive);
        assertTrue(activity.timeText.getText().toString().matches("00:0[01]:\\d\\d"));

        // The minute is over (the countdown reads the wall clock).
        activity.startTimeMillis -= 60_000;
        // With the start time moved back 60000 ms, the elapsed time equals the whole one-minute
        // allowance, so the next tick within this second finds nothing left and stops the VPN.
        idle(1);

        assertEquals("00:00:00", activity.timeText.getText().toString());
        assertFalse(activity.vpnActive);
        assertEquals(View.VISIBLE, activity.notConnected.getVisibility());
    }

    @Test
    public void drawerHeaderOpensLoginOrAccountByToken() {
        // With no stored user token, the header button reads Sign in and opens LoginActivity.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button login = activity.navigationView.getHeaderView(0).findViewById(R.id.btn_login);
        assertEquals("Sign in", login.getText().toString());
        login.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Once a token is set, the same button opens AccountActivity instead; the label is not
        // checked again.
        ConfigManager.setUserToken("token-1");
        login.performClick();
        assertEquals(AccountActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyMainScreenLoadsItsOwnBanner() {
        // These three preferences turn ads on in banner mode and give the unit id that each banner
        // must carry.
        MyPref.putInt("is_show_ad", 1);
        MyPref.putInt("banner_ad_mode", 1);
        MyPref.putString("admob_banner_unit", "local-admob-banner");
        // The first screen's consent answer turns ads on; the screens after it show a banner.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle(1);
        // Two more screens are built to show that every new MainActivity adds its own AdView as
        // the first child of its container, not only the first screen after consent.
        for (int screen = 0; screen < 2; screen++) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle(1);
            FrameLayout container = activity.findViewById(R.id.ad_view_container);
            assertEquals("local-admob-banner", ((AdView) container.getChildAt(0)).getAdUnitId());
        }
    }

    @Test
    public void repairMovesToAFreeServerAndBackAsksBeforeExit() {
        select(3);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        assertEquals("United States", activity.countryNameText.getText().toString());

        // With no free server, the repair keeps the current one.
        List<Server> all = db.serverDao().getAllSerer();
        // Only rows with is_free 0 are kept, so after the reinsert the table holds no free server
        // for repair to choose.
        ArrayList<Server> premium = new ArrayList<>();
        for (Server server : all) {
            if (server.getIs_free() == 0) premium.add(server);
        }
        db.serverDao().deleteAll();
        db.serverDao().insert(premium);
        // With no free server, repair leaves both the shown country and the saved selection on
        // server 3.
        activity.findViewById(R.id.btnRepair).performClick();
        idle(1);
        assertEquals("United States", activity.countryNameText.getText().toString());
        assertEquals(3, CommonUtils.loadSelectedServer().getId());

        // Putting the full list back restores the free servers, and the next repair switches the
        // saved selection to one of them.
        db.serverDao().insert(new ArrayList<>(all));
        activity.findViewById(R.id.btnRepair).performClick();
        idle(1);
        assertEquals("Germany", activity.countryNameText.getText().toString());
        assertEquals(1, CommonUtils.loadSelectedServer().getIs_free());

        // Back opens an exit dialog: its negative button only closes the dialog, and a second back
        // followed by the positive button finishes the activity.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btn_negative).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(activity.isFinishing());
    }
}

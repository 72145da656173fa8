/*
 * Main VPN screen: it binds the views, wires clicks to listener objects, gathers ad consent and
 * then drives connecting and disconnecting over two engines. Servers with protocol 2 use an
 * OpenVPN tunnel; any other protocol uses IKEv2 through strongSwan's state service. Engine states
 * arrive as strings, from the "connectionState" broadcast receiver, from status polling in
 * isServiceRunning and from stateChanged. They go through onVpnStatusChanged into status(), which
 * switches the screen between the disconnected, loading and connected layouts. Fields such as
 * vpnActive, pendingConnect, connectingServer and initialTimeMillis are public so the
 * app.callbacks classes, which are handed this activity, can read and change them.
 */
package com.dralalin.stagvpn.activity;

import static com.google.android.play.core.install.model.UpdateAvailability.UPDATE_AVAILABLE;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.TrafficStats;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airbnb.lottie.LottieAnimationView;
import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.adManager.MyAdManager;
import com.dralalin.stagvpn.database.MyDatabase;
import com.dralalin.stagvpn.helper.ConfigManager;
import com.dralalin.stagvpn.model.Country;
import com.dralalin.stagvpn.model.Server;
import com.dralalin.stagvpn.server.RetrofitClient;
import com.dralalin.stagvpn.server.api.App;
import com.dralalin.stagvpn.server.response.DefaultResponse;
import com.dralalin.stagvpn.until.MyHelper;
import com.dralalin.stagvpn.until.MyPref;
import com.dralalin.stagvpn.until.TimerService;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Calendar;
import java.util.Locale;

import de.blinkt.openvpn.OpenVpnApi;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNThread;
import de.blinkt.openvpn.core.VpnStatus;

import org.strongswan.android.logic.VpnStateService;

import analytics.AnalyticsManager;
import app.callbacks.IgnoreBatteryClickListener;
import app.callbacks.InstallStateListener;
import app.callbacks.MainActivityBase;
import app.callbacks.MainActivityClickListener;
import app.callbacks.MainActivityResultListener;
import app.callbacks.MainClickListener;
import app.callbacks.MainTaskRunnable;
import app.callbacks.MainTickRunnable;
import app.callbacks.VpnServiceConnection;
import app.callbacks.VpnStateReceiver;
import app.callbacks.WindowInsetsListener;
import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends MainActivityBase implements VpnStateService.VpnStateListener {

    private static final int RC_APP_UPDATE = 11;
    private LinearLayout openDrawer, selectServer, timeBar, map;
    public ImageView serverImage, vpnButton;
    public TextView ll_premium, notConnected, connected, serverNameText, txt_ip, connectingTimeText, downloadText, uploadText, countryNameText, txt_notices, timeText;
    private ConstraintLayout constraintRating, constraintTimer;
    private LottieAnimationView vpnOnLoading;
    public DrawerLayout navDrawer;
    public NavigationView navigationView;
    private Button btn_login;

    public MyDatabase database;
    public Country selectedCountry;
    public Server selectedServer;

    /** Injected by ActivityComponentImpl: analytics and the backend client. */
    public AnalyticsManager analyticsTracker;
    public RetrofitClient retrofitClient;
    public final String logTag = "MainActivity";
    public AlertDialog exitDialog;
    /** strongSwan's state service while bound (VpnServiceConnection); null otherwise. */
    public VpnStateService vpnStateService;
    private final VpnServiceConnection vpnServiceConnection = new VpnServiceConnection(this);
    /** The server a started connection is for, until the engine reports CONNECTED or DISCONNECTED. */
    public Server connectingServer;
    /** True while the system VPN consent screen is open. */
    public boolean pendingConnect;
    public boolean vpnStartInProgress;
    public Runnable delayedConnectRunnable;
    /**
     * Four main-thread handlers, one per kind of periodic work, so each can be cleared on its own:
     * resetToDisconnected clears the timer, heartbeat and remaining handlers, and onDestroy clears
     * all four.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final Handler timerHandler = new Handler(Looper.getMainLooper());
    public final Handler heartbeatHandler = new Handler(Looper.getMainLooper());
    public final Handler remainingHandler = new Handler(Looper.getMainLooper());
    /**
     * Device-wide received and sent byte totals, sampled once when a connection first reports
     * connected.
     */
    public long trafficRxBaseline, trafficTxBaseline;
    /** Connection start (0 while not connected), free session start and length, elapsed time. */
    public long initialTimeMillis, startTimeMillis, maxFreeSessionMillis, sessionMillis;

    /**
     * toggleVpn chooses between starting and stopping by this flag; it is cleared by
     * stopVpnConnection and by a DISCONNECTED state.
     */
    public boolean vpnActive = false;
    /**
     * Consumed by connected(): only a connection flagged here is reported to the backend, and the
     * flag is cleared at once so a repeated CONNECTED state does not report again.
     */
    public boolean connectRequestedByUser = false;
    private OpenVPNThread vpnThread = new OpenVPNThread();
    private OpenVPNService vpnService = new OpenVPNService();


    /**
     * Registered as a field initialiser because activity result launchers must be registered
     * before the activity reaches the started state; the listener receives the result of the
     * system VPN consent screen.
     */
    ActivityResultLauncher<Intent> vpnPermissionResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new MainActivityResultListener(this));

    public AppUpdateManager appUpdateManager;

    public InstallStateUpdatedListener updateListener;

    private ConsentInformation consentInformation;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init() must bind every view before event() attaches listeners to them and load() writes
        // text and visibility into them; in any other order those calls would dereference null
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        database = MyDatabase.getInstance(this);

        MyPref.getBoolean("server_change", false);

        init();
        event();
        load();

        // The OpenVPN library's log cache is set up on the app cache directory before
        // isServiceRunning reads the service status below.
        VpnStatus.initLogCache(this.getCacheDir());
        // Binding completes asynchronously, so vpnStateService is still null for the rest of
        // onCreate; stateChanged, stopVpnConnection and onDestroy each check for null before using
        // it.
        bindService(new Intent(this, VpnStateService.class), vpnServiceConnection, BIND_AUTO_CREATE);
        askIgnoreBatteryOptimizations();

        // Picks up a tunnel that outlived an earlier instance of this activity by replaying the
        // OpenVPN service's current status.
        isServiceRunning();
        setServer();
    }

    /**
     * Sets the account and premium parts of the screen and loads the banner, then asks for ad
     * consent and initialises ads after it.
     */
    private void load() {

        // An empty stored token counts as signed out, so the drawer button offers sign-in; any
        // other token shows the profile label.
        if (ConfigManager.getUserToken().isEmpty()) {
            btn_login.setText(getString(R.string.sign_in));
        } else {
            btn_login.setText(getString(R.string.profile));
        }

        MyAdManager.loadBannerAd(this);

        // INVISIBLE rather than GONE keeps the premium badge's space in the layout, so the views
        // around it do not shift.
        if (ConfigManager.isPremiumUser()) {
            ll_premium.setVisibility(View.INVISIBLE);
        }

        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // On a successful consent info update the form is shown if required, and ads are
        // initialised in its callback whether or not the form reported an error; on a failed
        // update ads are initialised straight away.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(MainActivity.this, formError -> {
                    if (formError != null) {
                        MyAdManager.init(this);
                    }
                    MyAdManager.init(this);
                }),
               formError -> {
                    MyAdManager.init(this);
                });


    }

    private void showRating() {
        // The review info is requested first, and the flow is launched only when that request
        // succeeded; a failed request ends without any message.
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task1 -> {
            if (task1.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task1.getResult();
                Task<Void> flow = manager.launchReviewFlow(MainActivity.this, reviewInfo);
                flow.addOnCompleteListener(task -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                });
            }
        });
    }

    private void event() {

        // Sign-in or profile by the stored token (MainClickListener's default action).
        btn_login.setOnClickListener(new MainClickListener(this, 7));

        ll_premium.setOnClickListener(new MainClickListener(this, 0));

        openDrawer.setOnClickListener(new MainClickListener(this, 2));

        selectServer.setOnClickListener(new MainClickListener(this, 3));

        vpnButton.setOnClickListener(new MainClickListener(this, 4));
        findViewById(R.id.btnRating).setOnClickListener(new MainClickListener(this, 5));
        findViewById(R.id.imgEmojies).setOnClickListener(new MainClickListener(this, 6));
        findViewById(R.id.btnRepair).setOnClickListener(new MainActivityClickListener(this, 2));

        // Every branch, including an unmatched item, ends by closing the drawer; returning false
        // means the tapped item is not shown as selected.
        navigationView.setNavigationItemSelectedListener(menuItem -> {

            if (menuItem.getItemId() == R.id.my_account) {
                startActivity(new Intent(MainActivity.this, AccountActivity.class));
            } else if (menuItem.getItemId() == R.id.premium) {
                // A premium user gets a warning toast instead of the subscription screen.
                if (!ConfigManager.isPremiumUser()) {
                    startActivity(new Intent(MainActivity.this, SubscriptionActivityNew.class));
                } else {
                    Toasty.warning(MainActivity.this, "You're already subscribed user", Toast.LENGTH_SHORT).show();
                }
            } else if (menuItem.getItemId() == R.id.speedTest) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://speedtest.net"));
                startActivity(browserIntent);
            } else if (menuItem.getItemId() == R.id.setting) {
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
            } else if (menuItem.getItemId() == R.id.share) {
                startActivity(new Intent(MainActivity.this, ShareActivity.class));
            }

            navDrawer.close();
            return false;
        });
    }

    /** Asks once per start to exempt the app from battery optimisation when it is not yet. */
    private void askIgnoreBatteryOptimizations() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // isIgnoringBatteryOptimizations exists only from API 23 (M), hence the version check; on
        // older versions no prompt is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && powerManager != null
                && !powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
            // Only the OK button goes through IgnoreBatteryClickListener; cancel just dismisses
            // the dialog.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.battery_consumption_title)
                    .setPositiveButton(android.R.string.ok, new IgnoreBatteryClickListener(this))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly. A fresh exit dialog is inflated on each press
        // and kept in the public field exitDialog, where the two button listeners, which receive
        // only this activity, can reach it.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_exit, null);
        exitDialog = new AlertDialog.Builder(this).setView(dialogView).create();
        dialogView.findViewById(R.id.btn_positive).setOnClickListener(new MainActivityClickListener(this, 0));
        dialogView.findViewById(R.id.btn_negative).setOnClickListener(new MainActivityClickListener(this, 1));
        exitDialog.show();
    }

    /**
     * Loads the saved country and server into the header, or a random free one, and reconnects
     * after a server change (MainTaskRunnable: action 2 posts action 0 on the database handler).
     */
    private void setServer() {
        new MainTaskRunnable(this, 2).run();
    }

    public void showLoading() {
        // Only the loading animation is revealed; the button image and the other views keep their
        // current state.
        vpnOnLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Runs for every CONNECTED state, not just the first one, so the work that must happen once
     * per connection is guarded further down by initialTimeMillis.
     */
    private void connected() {
        // Clearing connectingServer marks the pending start as finished.
        connectingServer = null;
        vpnButton.setImageResource(R.drawable.btn_disconnect);
        timeBar.setVisibility(View.VISIBLE);
        connectingTimeText.setVisibility(View.VISIBLE);
        connected.setVisibility(View.VISIBLE);
        map.setVisibility(View.VISIBLE);
        notConnected.setVisibility(View.INVISIBLE);
        vpnOnLoading.setVisibility(View.INVISIBLE);

        // The connection id and time are written to prefs and read back for the request. The
        // stored connection time is zeroed only when the server answers with success; a failed or
        // unsuccessful call leaves it in place. selectedServer must be set here, or getId()
        // throws.
        if (connectRequestedByUser) {
            connectRequestedByUser = false;
            MyPref.putBoolean("vpn_is_connect_by_request", true);
            MyPref.putLong("vpn_is_connected_id", selectedServer.getId());
            RetrofitClient.getRetrofitInstance().create(App.class).updateServerStatus(MyPref.getLong("vpn_is_connected_id", 0), MyPref.getLong("vpn_connection_time", 0), 1)
                    .enqueue(new Callback<DefaultResponse>() {
                        @Override
                        public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                if (response.body().isSuccess()) {
                                    MyPref.putLong("vpn_connection_time", 0);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<DefaultResponse> call, Throwable t) {
                        }
                    });
        }

        // Free users get TimerService only when a timer length is configured; a zero timer starts
        // nothing.
        if (!ConfigManager.isPremiumUser()) {
            if (ConfigManager.free_server_timer() != 0) {
                startService(new Intent(this, TimerService.class));
            }
        }

        // Once per connection: elapsed time and traffic counters, the free users' countdown
        // (free_server_timer minutes) and a heartbeat.
        if (initialTimeMillis == 0) {
            initialTimeMillis = Calendar.getInstance().getTimeInMillis();
            startTimeMillis = System.currentTimeMillis();
            trafficRxBaseline = TrafficStats.getTotalRxBytes();
            trafficTxBaseline = TrafficStats.getTotalTxBytes();
            // free_server_timer is in minutes: 30 gives 30 × 60,000 = 1,800,000 ms. The L suffix
            // keeps the product in long arithmetic.
            maxFreeSessionMillis = ConfigManager.free_server_timer() * 60_000L;
            // Tick action 2 always goes on timerHandler. Action 3 on heartbeatHandler is used only
            // for free users with a positive limit; everyone else gets action 4 on
            // remainingHandler.
            timerHandler.post(new MainTickRunnable(this, 2));
            if (!ConfigManager.isPremiumUser() && maxFreeSessionMillis > 0) {
                heartbeatHandler.post(new MainTickRunnable(this, 3));
            } else {
                remainingHandler.post(new MainTickRunnable(this, 4));
            }
            // Task action 3 runs synchronously on this thread; it is not posted to a handler.
            new MainTaskRunnable(this, 3).run();
        }
    }

    /**
     * Resetting initialTimeMillis to 0 lets the next connected() redo its once-per-connection
     * setup, and clearing the three tick handlers stops their runnables. vpnActive is left alone,
     * so callers set it themselves.
     */
    public void resetToDisconnected() {
        connectingServer = null;
        pendingConnect = false;
        initialTimeMillis = 0;
        timerHandler.removeCallbacksAndMessages(null);
        heartbeatHandler.removeCallbacksAndMessages(null);
        remainingHandler.removeCallbacksAndMessages(null);
        vpnButton.setImageResource(R.drawable.img_connect);
        timeBar.setVisibility(View.GONE);
        connectingTimeText.setVisibility(View.GONE);
        connected.setVisibility(View.GONE);
        map.setVisibility(View.GONE);
        notConnected.setVisibility(View.VISIBLE);
        vpnOnLoading.setVisibility(View.GONE);

        if (ConfigManager.free_server_timer() != 0) {
            stopService(new Intent(this, TimerService.class));
        }
        // stopService on a service that is not running has no effect, so TimerService is stopped
        // whatever the timer setting is.
        stopService(new Intent(this, TimerService.class));
    }

    public void status(String status) {
        // "connect" means the connect button is shown again, so it resets the screen and also sets
        // the OpenVPN service's stored status back to its default. The waiting words share the
        // loading view, while "authenticationCheck", "invalidDevice" and any unknown word leave
        // the screen unchanged.
        switch (status) {
            case "connect":
                resetToDisconnected();
                OpenVPNService.setDefaultStatus();
                break;
            case "connecting":
            case "tryDifferentServer":
            case "loading":
                showLoading();
                break;
            case "authenticationCheck":
                break;
            case "connected":
                connected();
                break;
            case "invalidDevice":
                break;
        }
    }

    /**
     * Without network nothing happens, not even the "connecting" state. VpnService.prepare returns
     * null when consent was already given, so the tunnel starts directly. afterServerChange is
     * true for the reconnect that follows a server change.
     */
    public void toggleVpn(boolean afterServerChange) {
        if (!vpnActive) {

            boolean isConnected = MyHelper.isNetworkConnected(this, false, true, false);

            if (isConnected) {
                // Checking VPN permission
                Intent intent = VpnService.prepare(this);
                // A non-null intent is the consent screen; pendingConnect stays true while it is
                // open, and startVpnConnection clears it when the start goes ahead.
                if (intent != null) {
                    pendingConnect = true;
                    vpnPermissionResultLauncher.launch(intent);
                } else startVpnConnection();//have already permission

                // Update connection status, unless the start was refused or failed
                if (pendingConnect || vpnActive) status("connecting");

            }

        } else {
            // stop the VPN
            stopVpnConnection(false);
        }

    }

    /**
     * If OpenVPNThread.stop() throws, false is returned and neither vpnActive nor the screen
     * changes. An IKEv2 connection is ended through strongSwan's state service. beforeReconnect
     * is true when a new connection follows at once.
     */
    public boolean stopVpnConnection(boolean beforeReconnect) {
        // Both engines are told to stop whichever one is in use: the OpenVPN thread always, and
        // the strongSwan service whenever it is bound. The screen is reset before vpnActive is
        // cleared, and an exception from either call skips both.
        try {
            OpenVPNThread.stop();
            if (vpnStateService != null) vpnStateService.disconnect();
            status("connect");
            vpnActive = false;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }


    /**
     * Refuses to start without a server or with an empty OpenVPN config. vpnActive becomes true only
     * after OpenVpnApi.startVpn returns without a RemoteException. A server whose protocol is not
     * OpenVPN (2) connects over IKEv2 through VpnProfileControlActivity.
     */
    public void startVpnConnection() {
        // Any earlier consent step is over by now. connectingServer records the target before
        // either engine is started.
        pendingConnect = false;
        connectingServer = selectedServer;
        // Any protocol value other than 2 takes the IKEv2 route, with the server's IP passed as
        // the host name. vpnActive is set at once, before strongSwan has reported any state.
        if (selectedServer != null && selectedServer.getProtocol() != 2) {
            MyAdManager.showInterstitialAd(this);
            startActivity(new Intent(this, VpnProfileControlActivity.class)
                    .setAction("org.strongswan.android.action.START_PROFILE")
                    .putExtra("host_name", selectedServer.getIp()));
            vpnActive = true;
            return;
        }

        // A null server or an empty OpenVPN config only shows an error toast; vpnActive stays
        // false, so toggleVpn shows no connecting state either.
        if (selectedServer == null || selectedServer.getOpnconfig().isEmpty()) {
            Toasty.error(this, "VPN server not configuration", Toast.LENGTH_SHORT).show();
            return;
        }

        // The interstitial is requested before the tunnel starts, as in the IKEv2 branch;
        // selectedCountry must be non-null for the call below.
        MyAdManager.showInterstitialAd(this);

        try {
            // .ovpn file (the OpenVPN config, opnconfig, of a protocol 2 server)
            OpenVpnApi.startVpn(this, selectedServer.getOpnconfig(), selectedCountry.getCountry(), selectedServer.getOvpn_user_name(), selectedServer.getOvpn_user_password());

            vpnActive = true;
        } catch (RemoteException e) {
            e.printStackTrace();
            // After a RemoteException the screen returns to the disconnected layout and vpnActive
            // stays false, so toggleVpn does not switch to "connecting".
            resetToDisconnected();
        }
    }


    // Check VPN status
    public void onVpnStatusChanged(String connectionState) {
        // Takes the OpenVPN library's state names, and stateChanged's translations of strongSwan
        // states; null is ignored. On CONNECTED, vpnActive is set before connected() runs, while
        // NONETWORK and unknown names leave everything as it is.
        if (connectionState != null)
            switch (connectionState) {
                case "DISCONNECTED":
                    status("connect");
                    vpnActive = false;
                    break;
                case "CONNECTED":
                    vpnActive = true;
                    status("connected");

                    break;
                case "WAIT":
                    status("connecting");
                    break;
                case "AUTH":
                    status("connecting");
                    break;
                case "RECONNECTING":
                    status("connecting");
                    break;
                case "NONETWORK":
                    break;
            }
    }

    // Receive broadcast message
    BroadcastReceiver broadcastReceiver = new VpnStateReceiver(this, 0);

    /** strongSwan's state, while an IKEv2 connection is used, in the OpenVPN states' terms. */
    @Override
    public void stateChanged() {
        // Nothing can be read before the bind completes, so a change reported then is dropped. Any
        // strongSwan state other than the three mapped ones, such as an intermediate or error
        // state, is ignored and the screen stays as it is.
        if (vpnStateService == null) return;
        switch (vpnStateService.getState()) {
            case CONNECTING: onVpnStatusChanged("WAIT"); break;
            case CONNECTED: onVpnStatusChanged("CONNECTED"); break;
            case DISABLED: onVpnStatusChanged("DISCONNECTED"); break;
            default: break;
        }
    }

    /**
     * Despite its name it returns nothing: it replays the OpenVPN service's current status, and
     * any exception while reading it leaves the screen unchanged.
     */
    public void isServiceRunning() {
        try {
            onVpnStatusChanged(OpenVPNService.getStatus());
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * A new manager and listener are created on every resume; onStop unregisters only the latest
     * one.
     */
    private void checkAppUpdate() {

        // A resume without a stop comes here again; the listener registered then goes first.
        if (appUpdateManager != null) appUpdateManager.unregisterListener(updateListener);
        updateListener = new InstallStateListener(this);

        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.create(this);

        // Listens for install state changes.
        appUpdateManager.registerListener(updateListener);

        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(new MainActivityResultListener(this));

    }

    /**
     * Installs an update that has already been downloaded, which restarts the app; before
     * checkAppUpdate has created the manager, this does nothing.
     */
    public void completeAppUpdate() {
        if (appUpdateManager != null)
            appUpdateManager.completeUpdate();
    }
    @Override
    protected void onStart() {
        super.onStart();

    }
    @Override
    public void onResume() {
        super.onResume();

        // From API 33 a receiver registered on a context must state whether it is exported, so a
        // non-exported receiver is registered on the application context; below that a local
        // broadcast receiver is used. onPause unregisters through the same route, because it makes
        // the same version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.registerReceiver(getApplicationContext(), broadcastReceiver, new IntentFilter("connectionState"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }else{
            LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("connectionState"));
        }

        isServiceRunning();

        checkAppUpdate();

        // A stored count of 8 becomes 9 and a review is requested; a stored count of 7 or less
        // changes nothing here.
        if (MyPref.getLong("open_rating", 0) > 7) {
            MyPref.putLong("open_rating", MyPref.getLong("open_rating", 0) + 1);
            showRating();
        }

        // A pending server change is applied on return to this screen, by loading the new server
        // and reconnecting.
        if (MyPref.getBoolean("server_change", false) ) {
            setServer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getApplicationContext().unregisterReceiver(broadcastReceiver);
        } else {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        }
    }
    @Override
    protected void onStop() {
        // Unregisters the listener from the last checkAppUpdate; the next resume registers a new
        // one.
        if (appUpdateManager != null) appUpdateManager.unregisterListener(updateListener);
        super.onStop();
    }
    @Override
    public void onDestroy() {
        MyAdManager.destroy();
        // Pending ticks are removed so none of them run against a destroyed activity. This
        // activity also stops listening to strongSwan before the service is unbound.
        for (Handler handler : new Handler[]{uiHandler, timerHandler, heartbeatHandler, remainingHandler}) {
            handler.removeCallbacksAndMessages(null);
        }
        if (vpnStateService != null) vpnStateService.unregisterListener(this);
        unbindService(vpnServiceConnection);
        super.onDestroy();
    }

    /** Bytes as B, KB, MB, GB (1024 steps), e.g. 1536 gives "1.5 KB". */
    public static String formatDataSize(long bytes) {
        if (bytes < 1024) return bytes + " B";
        // The unit comes from the log ratio, cut down to an int. For 5,000,000: log ratio ≈ 2.22 →
        // 2 → 5,000,000 / 1,048,576 ≈ 4.77 → "4.8 MB". The early return for values under 1024
        // keeps the unit at 1 or more, so charAt(unit - 1) stays in range.
        int unit = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.US, "%.1f %cB", bytes / Math.pow(1024, unit), "KMGTPE".charAt(unit - 1));
    }

    /** Milliseconds as hh:mm:ss. */
    public static String formatElapsedTime(Context context, long millis) {
        // Negative input is clamped to 0, and hours do not wrap at 24: 90,061,000 ms is 90,061 s,
        // which gives "25:01:01".
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    /**
     * btn_login sits in the navigation drawer header, not in the content view, so it is looked up
     * in the header view. resetToDisconnected() makes the screen start in the disconnected layout
     * until a status arrives.
     */
    public void init() {
        ll_premium = findViewById(R.id.ll_premium);
        openDrawer = findViewById(R.id.openDrawer);
        selectServer = findViewById(R.id.selectServer);
        vpnButton = findViewById(R.id.vpnButton);
        timeBar = findViewById(R.id.timeBar);
        notConnected = findViewById(R.id.notConnected);
        connected = findViewById(R.id.connected);
        map = findViewById(R.id.map);
        constraintRating = findViewById(R.id.constraintRating);
        constraintTimer = findViewById(R.id.constraintTimer);
        vpnOnLoading = findViewById(R.id.vpnOnLoading);
        navDrawer = findViewById(R.id.nav_drawer);
        // activity_main also holds the Kotlin version's screen; this drawer is shown over it.
        navDrawer.setVisibility(View.VISIBLE);
        serverImage = findViewById(R.id.iv_server);
        serverNameText = findViewById(R.id.txt_server_name);
        txt_ip = findViewById(R.id.txt_ip);
        navigationView = findViewById(R.id.nav_view);
        connectingTimeText = findViewById(R.id.txt_connecting_time);
        downloadText = findViewById(R.id.txt_download);
        uploadText = findViewById(R.id.txt_upload);
        countryNameText = findViewById(R.id.txt_country_name);
        txt_notices = findViewById(R.id.txt_notices);
        timeText = findViewById(R.id.txtTime);
        // The navigation view's paddings are read once here, before any insets are applied, and
        // handed to the listener together with this activity.
        ViewCompat.setOnApplyWindowInsetsListener(navigationView, new WindowInsetsListener(this, navigationView.getPaddingStart(), navigationView.getPaddingTop(), navigationView.getPaddingEnd(), navigationView.getPaddingBottom()));

        View headerView = navigationView.getHeaderView(0);
        btn_login = headerView.findViewById(R.id.btn_login);

        resetToDisconnected();
    }

}

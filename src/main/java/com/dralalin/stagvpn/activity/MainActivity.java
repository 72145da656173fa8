package com.dralalin.stagvpn.activity;

import static com.google.android.play.core.install.model.UpdateAvailability.UPDATE_AVAILABLE;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.dralalin.stagvpn.BaseActivity;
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
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.Executor;

import de.blinkt.openvpn.OpenVpnApi;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNThread;
import de.blinkt.openvpn.core.VpnStatus;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Main screen. Starts and stops the tunnel through OpenVpnApi and mirrors its state from
 * "connectionState" broadcasts and from OpenVPNService.getStatus().
 */
public class MainActivity extends BaseActivity {

    private static final int RC_APP_UPDATE = 11;
    private LinearLayout openDrawer, selectServer, timeBar, map;
    private ImageView iv_server, vpnButton;
    private TextView ll_premium, notConnected, connected, txt_server_name, txt_ip, txt_connecting_time, txt_download, txt_upload, txt_country_name, txt_notices;
    private ConstraintLayout constraintRating, constraintTimer;
    private LottieAnimationView vpnOnLoading;
    private DrawerLayout drawerLayout;
    private NavigationView nav_view;
    private Button btn_login;

    private MyDatabase myDatabase;
    private Country selectedCountry;
    private Server selectedServer;

    /**
     * True while a tunnel is up or being started. It decides whether the VPN button asks to
     * disconnect or starts a connection. It is set in startVpn and on "CONNECTED", and cleared in
     * stopVpn and on "DISCONNECTED".
     */
    private boolean vpnStart = false;
    /**
     * Set only by a tap on connect. connected() reads it once and clears it, so the server status
     * report is sent once per user-started connection, not again for status replays from onResume
     * or isServiceRunning.
     */
    private boolean isCheckConnectVPNWhenUserClickToConnect = false;
    private OpenVPNThread vpnThread = new OpenVPNThread();
    private OpenVPNService vpnService = new OpenVPNService();


    /**
     * Receives the result of the system VPN consent screen. A refusal puts the screen back into
     * the disconnected layout, undoing the "connecting" state that prepareVpn shows right after
     * launching it.
     */
    ActivityResultLauncher<Intent> vanPermissionResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        startVpn();
                    } else {
                        disconnectedVPN();
                        Toasty.error(MainActivity.this, "Permission Deny !! ", Toast.LENGTH_SHORT).show();
                    }
                }
            });

    private AppUpdateManager mAppUpdateManager;

    private InstallStateUpdatedListener installStateUpdatedListener;

    private ConsentInformation consentInformation;


    /**
     * init() must run first: event() and load() use the views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        myDatabase = MyDatabase.getInstance(this);

        MyPref.getBoolean("server_change", false);

        init();
        event();
        load();

        VpnStatus.initLogCache(this.getCacheDir());

        // Syncs the screen with a tunnel that may already be running before this activity was
        // created.
        isServiceRunning();
        setServer();
    }

    /**
     * Sets the drawer header button to sign-in or profile depending on whether a user token is
     * stored. It also hides the premium entry for premium users and runs the consent check.
     */
    private void load() {

        if (ConfigManager.getUserToken().isEmpty()) {
            btn_login.setText(getString(R.string.sign_in));
        } else {
            btn_login.setText(getString(R.string.profile));
        }

        MyAdManager.loadBannerAd(this);

        if (ConfigManager.isPremiumUser()) {
            ll_premium.setVisibility(View.INVISIBLE);
        }

        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // MyAdManager.init is reached on every path: form shown or not, form error, or a failed
        // consent request. Ads initialise whatever the consent outcome is.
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

    /**
     * If requesting the review flow fails, nothing is shown and nothing is reported.
     */
    private void showRating() {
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

        btn_login.setOnClickListener(view -> {
            if (ConfigManager.getUserToken().isEmpty()) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                startActivity(new Intent(this, AccountActivity.class));
            }
        });

        ll_premium.setOnClickListener(view -> {
            startActivity(new Intent(this, SubscriptionActivityNew.class));
        });

        openDrawer.setOnClickListener(view -> {
            drawerLayout.openDrawer(Gravity.START);
        });

        selectServer.setOnClickListener(view -> {
            startActivity(new Intent(this, ServerPickerActivity.class));
        });

        // Disconnecting always goes through a confirmation dialog. Connecting marks the attempt as
        // user-requested before preparing.
        vpnButton.setOnClickListener(view -> {
            if (vpnStart) {
                isCheckConnectVPNWhenUserClickToConnect = false;
                confirmDisconnect();
            } else {
                isCheckConnectVPNWhenUserClickToConnect = true;
                prepareVpn();
            }
        });

        nav_view.setNavigationItemSelectedListener(menuItem -> {

            if (menuItem.getItemId() == R.id.my_account) {
                startActivity(new Intent(MainActivity.this, AccountActivity.class));
            } else if (menuItem.getItemId() == R.id.premium) {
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

            drawerLayout.close();
            // Returning false leaves the tapped item unhighlighted in the drawer.
            return false;
        });
    }

    private void confirmDisconnect() {
        AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(this);
        LayoutInflater inflat = this.getLayoutInflater();
        View v2 = inflat.inflate(R.layout.disconnect_diglog, null);

        alertdialogbuilder.setView(v2);
        AlertDialog dialog = alertdialogbuilder.create();
        // The transparent window background lets the inflated layout's own shape show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btnDisconnect = v2.findViewById(R.id.btn_disconnect);
        TextView btnCancel = v2.findViewById(R.id.txt_cancel);

        btnDisconnect.setOnClickListener(view -> {
            MyAdManager.showInterstitialAd(this);

            stopVpn();
            dialog.dismiss();
        });

        btnCancel.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Loads the saved country and server into the header. The whole body, including the DAO
     * queries, runs inside handler.post.
     */
    private void setServer() {

        Executor executor = myDatabase.getExecutor();
        Handler handler = myDatabase.getHandler();
        executor.execute(() -> {
            handler.post(() -> {
                selectedCountry = ConfigManager.getSelectedCountry();
                selectedServer = ConfigManager.getSelectedServer();


                // Header fields are filled only when a saved country with a non-empty name exists.
                // Otherwise the previous texts stay.
                if (selectedCountry != null && !selectedCountry.getCountry().isEmpty()) {

                    Glide.with(this)
                            .load(selectedCountry.getFlag_url())
                            .placeholder(R.drawable.select)
                            .into(iv_server);

                    txt_country_name.setText(selectedCountry.getCountry());

                    txt_server_name.setText(" - " + selectedServer.getServer_name());

                    txt_ip.setText(selectedServer.getIp());
                }

                // An id of 0 means no usable saved server, so a random free server is picked. Its
                // country is looked up only if the pick has a nonzero id.
                if (selectedServer.getId() == 0) {
                    selectedServer = myDatabase.serverDao().getRandomFreeServer();
                    if (selectedServer != null && selectedServer.getId() != 0) {
                        selectedCountry = myDatabase.countryDao().getCountry(selectedServer.getCountry_id());
                    }
                }

                // The flag is cleared before reconnecting, so a later onResume does not reconnect
                // again. The running tunnel is stopped first, which sets vpnStart to false, so
                // prepareVpn then starts a new connection instead of stopping.
                if (MyPref.getBoolean("server_change", false)) {
                    MyPref.putBoolean("server_change", false);
                    if (vpnStart) {
                        stopVpn();
                    }
                    prepareVpn();
                }
            });
        });
    }

    private void connecting() {
        vpnOnLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to the connected layout.
     */
    private void connected() {
        vpnButton.setImageResource(R.drawable.img_connected);
        timeBar.setVisibility(View.VISIBLE);
        txt_connecting_time.setVisibility(View.VISIBLE);
        connected.setVisibility(View.VISIBLE);
        map.setVisibility(View.VISIBLE);
        notConnected.setVisibility(View.INVISIBLE);
        vpnOnLoading.setVisibility(View.INVISIBLE);

        // Sends the server id, the stored connection time and 1 to the server. The stored time is
        // reset to 0 only when the response body reports success. On failure it is kept and sent
        // with the next report.
        if (isCheckConnectVPNWhenUserClickToConnect) {
            isCheckConnectVPNWhenUserClickToConnect = false;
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

        // The timer service runs only for non-premium users and only when free_server_timer is
        // nonzero.
        if (!ConfigManager.isPremiumUser()) {
            if (ConfigManager.free_server_timer() != 0) {
                startService(new Intent(this, TimerService.class));
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden bars take no space. The timer service is stopped
     * on every call. Stopping a service that is not running has no effect.
     */
    private void disconnectedVPN() {
        vpnButton.setImageResource(R.drawable.img_connect);
        timeBar.setVisibility(View.GONE);
        txt_connecting_time.setVisibility(View.GONE);
        connected.setVisibility(View.GONE);
        map.setVisibility(View.GONE);
        notConnected.setVisibility(View.VISIBLE);
        vpnOnLoading.setVisibility(View.GONE);

        if (ConfigManager.free_server_timer() != 0) {
            stopService(new Intent(this, TimerService.class));
        }
        stopService(new Intent(this, TimerService.class));
    }

    public void updateConnectionStatus(String duration, String lastPacket, String byteIn, String byteOut) {
        txt_connecting_time.setText(duration);
        txt_download.setText(byteOut);
        txt_upload.setText(byteIn);
    }

    /**
     * "connect" is the idle state, shown with the connect button. "authenticationCheck",
     * "invalidDevice" and unknown values leave the screen unchanged.
     */
    public void status(String status) {
        switch (status) {
            case "connect":
                disconnectedVPN();
                OpenVPNService.setDefaultStatus();
                break;
            case "connecting":
            case "tryDifferentServer":
            case "loading":
                connecting();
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
     * null when consent was already given, so the tunnel starts directly.
     */
    private void prepareVpn() {
        if (!vpnStart) {

            boolean isConnected = MyHelper.isNetworkConnected(this, false, true, false);

            if (isConnected) {
                // Checking VPN permission
                Intent intent = VpnService.prepare(this);
                if (intent != null) {
                    vanPermissionResultLauncher.launch(intent);
                } else startVpn();//have already permission

                // Update connection status
                status("connecting");

            }

        } else {
            // stop the VPN
            stopVpn();
        }

    }

    /**
     * If OpenVPNThread.stop() throws, false is returned and neither vpnStart nor the screen
     * changes.
     */
    public boolean stopVpn() {
        try {
            OpenVPNThread.stop();
            status("connect");
            vpnStart = false;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }


    /**
     * Refuses to start without a server or with an empty ovpn config. vpnStart becomes true only
     * after OpenVpnApi.startVpn returns without a RemoteException.
     */
    private void startVpn() {

        if (selectedServer == null || selectedServer.getOvpn().isEmpty()) {
            Toasty.error(this, "VPN server not configuration", Toast.LENGTH_SHORT).show();
            return;
        }

        MyAdManager.showInterstitialAd(this);

        try {
            // .ovpn file
            OpenVpnApi.startVpn(this, selectedServer.getOvpn(), selectedCountry.getCountry(), selectedServer.getOvpn_user_name(), selectedServer.getOvpn_user_password());

            vpnStart = true;
        } catch (RemoteException e) {
            e.printStackTrace();
            disconnectedVPN();
        }
    }


    // Check VPN status
    public void setStatus(String connectionState) {
        if (connectionState != null)
            switch (connectionState) {
                case "DISCONNECTED":
                    status("connect");
                    vpnStart = false;
                    break;
                case "CONNECTED":
                    vpnStart = true;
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
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                setStatus(intent.getStringExtra("state"));
            } catch (Exception e) {
                // do nothing
            }

            try {
                String duration = intent.getStringExtra("duration");
                String lastPacketReceive = intent.getStringExtra("lastPacketReceive");
                String byteIn = intent.getStringExtra("byteIn");
                String byteOut = intent.getStringExtra("byteOut");

                // Missing extras fall back to "00:00:00", "0" and a single space, so the text
                // views never receive null.
                if (duration == null) duration = "00:00:00";
                if (lastPacketReceive == null) lastPacketReceive = "0";
                if (byteIn == null) byteIn = " ";
                if (byteOut == null) byteOut = " ";
                updateConnectionStatus(duration, lastPacketReceive, byteIn, byteOut);

            } catch (Exception e) {
                // do nothing
            }

        }
    };


    /**
     * The receiver is unregistered while paused and misses broadcasts then. Reading the service
     * status here catches up with any change made in the meantime.
     */
    public void isServiceRunning() {
        try {
            setStatus(OpenVPNService.getStatus());
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * When is_required_app_update() is 1, only an immediate update is requested. Otherwise a
     * flexible update is requested, or one that has already downloaded is completed. The listener
     * is removed once the install finishes and again in onStop.
     */
    private void checkAppUpdate() {

        installStateUpdatedListener = state -> {
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                // Once the update is downloaded, complete it.
                popupSnackbarForCompleteUpdate();
            } else if (state.installStatus() == InstallStatus.INSTALLED) {
                if (mAppUpdateManager != null) {
                    mAppUpdateManager.unregisterListener(installStateUpdatedListener);
                }
            } else {
                Log.i("", "InstallStateUpdatedListener: state: " + state.installStatus());
            }
        };

        // Creates instance of the manager.
        mAppUpdateManager = AppUpdateManagerFactory.create(this);

        // Listens for install state changes.
        mAppUpdateManager.registerListener(installStateUpdatedListener);

        Task<AppUpdateInfo> appUpdateInfoTask = mAppUpdateManager.getAppUpdateInfo();

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {


            if (ConfigManager.is_required_app_update() == 1) {
                if (appUpdateInfo.updateAvailability() == UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {

                    // Request the update.
                    try {
                        mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, RC_APP_UPDATE);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                if (appUpdateInfo.updateAvailability() == UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {

                    // Request the update.
                    try {
                        mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, this, RC_APP_UPDATE);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    // An update was already downloaded, complete it.
                    popupSnackbarForCompleteUpdate();
                }
            }

        });

    }

    private void popupSnackbarForCompleteUpdate() {
        if (mAppUpdateManager != null)
            mAppUpdateManager.completeUpdate();
    }
    @Override
    protected void onStart() {
        super.onStart();

    }
    @Override
    public void onResume() {
        super.onResume();

        // From API 33 the receiver is registered on the application context with
        // RECEIVER_NOT_EXPORTED. Earlier versions use LocalBroadcastManager. onPause must
        // unregister from the same place, so both methods have to branch on the same version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.registerReceiver(getApplicationContext(), broadcastReceiver, new IntentFilter("connectionState"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }else{
            LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("connectionState"));
        }

        // Runs after registering the receiver so the current state is shown even if no broadcast
        // arrives.
        isServiceRunning();

        checkAppUpdate();

        // The review flow is offered only once the counter is already above 7. Each time it is
        // offered, the counter goes up by one.
        if (MyPref.getLong("open_rating", 0) > 7) {
            MyPref.putLong("open_rating", MyPref.getLong("open_rating", 0) + 1);
            showRating();
        }

        // Reloads the header and reconnects when a different server was chosen while this screen
        // was in the background.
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
        if (mAppUpdateManager != null) mAppUpdateManager.unregisterListener(installStateUpdatedListener);
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        MyAdManager.destroy();
        super.onDestroy();
    }

    /**
     * btn_login sits in the navigation drawer header, not in the content view, so it is looked up
     * in the header view. disconnectedVPN() makes the screen start in the disconnected layout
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
        drawerLayout = findViewById(R.id.nav_drawer);
        iv_server = findViewById(R.id.iv_server);
        txt_server_name = findViewById(R.id.txt_server_name);
        txt_ip = findViewById(R.id.txt_ip);
        nav_view = findViewById(R.id.nav_view);
        txt_connecting_time = findViewById(R.id.txt_connecting_time);
        txt_download = findViewById(R.id.txt_download);
        txt_upload = findViewById(R.id.txt_upload);
        txt_country_name = findViewById(R.id.txt_country_name);
        txt_notices = findViewById(R.id.txt_notices);

        View headerView = nav_view.getHeaderView(0);
        btn_login = headerView.findViewById(R.id.btn_login);

        disconnectedVPN();
    }

}

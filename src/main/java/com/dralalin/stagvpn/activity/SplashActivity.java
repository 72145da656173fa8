/*
 * Decides where the app starts. It first checks connectivity and, on Android 13 and later, asks
 * for notification permission. It then sends first-time users to the welcome screen and everyone
 * else through a chain of network calls. getConfig fetches remote settings and gates on
 * suspension, maintenance and app version. getServer then replaces the cached servers, countries
 * and packages in the local database, and goHome picks the next screen. Both calls share one retry
 * counter, and a failure in either restarts from getConfig. When the stored user device id matches
 * this device, checkSubscription also asks Google Play for active subscriptions and reports the
 * result to the backend, independently of that chain.
 */
package com.dralalin.stagvpn.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.dralalin.stagvpn.BaseActivity;
import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.database.MyDatabase;
import com.dralalin.stagvpn.helper.ConfigManager;
import com.dralalin.stagvpn.model.Config;
import com.dralalin.stagvpn.server.RetrofitClient;
import com.dralalin.stagvpn.server.api.App;
import com.dralalin.stagvpn.server.response.DefaultResponse;
import com.dralalin.stagvpn.server.response.ServerResponse;
import com.dralalin.stagvpn.until.MyHelper;
import com.dralalin.stagvpn.until.MyPref;
import com.google.firebase.auth.FirebaseAuth;
import com.permissionx.guolindev.PermissionX;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {
    /**
     * Assigned in onCreate only after the connectivity check passes. goHome reads it to see
     * whether a signed-in Firebase user still needs email verification.
     */
    private FirebaseAuth mAuth;
    /**
     * Remote settings from the last successful getConfig. getServer reads its server version, so
     * getServer must only run after this has been assigned.
     */
    private Config config;
    private SweetAlertDialog sweetAlertDialog;
    /**
     * This device's ANDROID_ID, read before any network call. It is compared with the stored user
     * device id to choose between Play billing and the server's premium flag, and it is sent with
     * the subscription update.
     */
    private String device = "";
    /**
     * Counts failed attempts across getConfig and getServer together, and is never reset. A
     * failure retries while the count is below 4, so if every attempt fails there are five
     * requests (counts 0 to 4) before the error toast appears.
     */
    private int countServerLoad = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // With no connection the activity stays on the splash layout and does nothing further. The
        // helper's flags decide how the problem is reported, and nothing here retries.
        if (!MyHelper.isNetworkConnected(SplashActivity.this, false, true, false)) {
            return;
        }

        mAuth = FirebaseAuth.getInstance();
        // Preferences must be initialised before any MyPref read below, including the first-launch
        // flag.
        MyPref.initPref(SplashActivity.this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later, posting notifications needs a runtime grant, so the whole
            // start-up flow runs only inside this result callback. If the user denies it, a toast
            // lists the denied permissions and the splash screen stays open.
            PermissionX.init(this).permissions(Manifest.permission.POST_NOTIFICATIONS).onExplainRequestReason((scope, deniedList) -> scope.showRequestReasonDialog(deniedList, "You need to allow necessary permissions", "OK", "Cancel")).onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, "You need to allow necessary permissions in Settings manually", "OK", "Cancel")).request((allGranted, grantedList, deniedList) -> {
                if (allGranted) {
                    // The first-launch flag defaults to true, so a fresh install goes to the
                    // welcome screen and skips the config and subscription checks entirely.
                    if (MyPref.getBoolean("is_first_time_open", true)) {
                        startActivity(new Intent(SplashActivity.this, WelcomeActivity.class));
                        finish();
                    } else {
                        if (MyHelper.isNetworkConnected(SplashActivity.this, true, false, true)) {

                            device = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
                            Log.d("123", "onCreate: " + device);
                            Log.d("123", "onCreate: " + ConfigManager.getUserDeviceId());

                            // Play billing is asked about subscriptions only when the stored user
                            // device id equals this device. getConfig runs either way, and the two
                            // requests proceed independently of each other.
                            if (ConfigManager.getUserDeviceId().equals(device)){
                                checkSubscription();
                            }

                            getConfig();
                        }
                    }
                } else {
                    Toast.makeText(this, "These permissions are denied: " + deniedList, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Same flow as the permission callback above. It runs directly here because older
            // releases grant notification posting without a prompt.
            if (MyPref.getBoolean("is_first_time_open", true)) {
                startActivity(new Intent(SplashActivity.this, WelcomeActivity.class));
                finish();
            } else {
                if (MyHelper.isNetworkConnected(SplashActivity.this, true, false, true)) {

                    device = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
                    Log.d("123", "onCreate: " + device);
                    Log.d("123", "onCreate: " + ConfigManager.getUserDeviceId());

                    if (ConfigManager.getUserDeviceId().equals(device)){
                        checkSubscription();
                    }

                    getConfig();
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Walks the server gates in order: suspended account, then maintenance, then app version. A
     * suspension or maintenance response shows a long error toast and leaves the user on the
     * splash screen. An unsuccessful, empty or failed response retries through countServerLoad.
     */
    private void getConfig() {
        RetrofitClient.getRetrofitInstance().create(App.class).getConfig().enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess()) {
                        // Suspension is checked before the config is stored, so a suspended user's
                        // settings are never loaded into ConfigManager.
                        if (response.body().getConfig().getSuspend_user() == 1) {
                            Toasty.error(SplashActivity.this, getString(R.string.suspend_your_account_please_contact_our_customer_support), Toasty.LENGTH_LONG).show();
                        } else {
                            config = response.body().getConfig();
                            // ConfigManager is loaded first so that the device id comparison
                            // below, and later screens, see the fresh values.
                            ConfigManager.load(config);

                            // For a user whose subscription is tied to another device, the
                            // server's premium flag decides. Here it can only turn premium on,
                            // never off.
                            if (!ConfigManager.getUserDeviceId().equals(device)){
                                if (config.getIs_premium() == 1) {
                                    ConfigManager.setPremiumUser(true);
                                }
                            }

                            if (config.getMaintenance() == 1) {
                                Toasty.error(SplashActivity.this, getString(R.string.sorry_for_interruption_our_system_currently_maintenance_please_wait_some_time), Toasty.LENGTH_LONG).show();
                            } else {
                                try {
                                    // For example, an installed versionCode of 12 against an
                                    // app_version of 12 or 11 continues to getServer; against an
                                    // app_version of 13 the update dialog appears instead.
                                    if (getPackageManager().getPackageInfo(getPackageName(), 0).versionCode >= config.getApp_version()) {
                                        getServer();
                                    } else {
                                        // A required update offers only the Update button, so the
                                        // user cannot continue. An optional update adds a Skip
                                        // button that dismisses the dialog and carries on to
                                        // getServer.
                                        if (config.getIs_required_app_update() == 1) {
                                            sweetAlertDialog = new SweetAlertDialog(SplashActivity.this, SweetAlertDialog.ERROR_TYPE);
                                            sweetAlertDialog.setTitleText(getString(R.string.app_update_required));
                                            sweetAlertDialog.setContentText(getString(R.string.app_update_message));
                                        } else {
                                            sweetAlertDialog = new SweetAlertDialog(SplashActivity.this, SweetAlertDialog.WARNING_TYPE);
                                            sweetAlertDialog.setTitleText(getString(R.string.app_update_available));
                                            sweetAlertDialog.setContentText(getString(R.string.app_update_message_mandatory));
                                            sweetAlertDialog.setCancelButton(getString(R.string.skip), sweetAlertDialog1 -> {
                                                sweetAlertDialog1.dismiss();
                                                getServer();
                                            });
                                        }
                                        // Update opens the Play Store app by package name, falls
                                        // back to the web listing when no activity handles the
                                        // market scheme, and then closes the splash.
                                        sweetAlertDialog.setConfirmButton(getString(R.string.update), sweetAlertDialog12 -> {
                                            final String appPackageName = getPackageName();
                                            try {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                            } catch (ActivityNotFoundException anfe) {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                            }
                                            finish();
                                        });
                                        // Back presses and outside taps are blocked so the
                                        // dialog's buttons are the only way out.
                                        sweetAlertDialog.setCancelable(false);
                                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                                        // The response can arrive after the activity has started
                                        // finishing, and a dialog shown then would have no live
                                        // window.
                                        if (!SplashActivity.this.isFinishing())
                                            sweetAlertDialog.show();

                                    }
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        if (countServerLoad < 4) {
                            // The retry is enqueued before the counter is incremented. Its
                            // callback cannot run until this one returns, so it sees the updated
                            // count.
                            getConfig();
                        } else {
                            Toasty.error(SplashActivity.this, response.body().getMessage(), Toasty.LENGTH_SHORT).show();
                        }
                        countServerLoad++;
                    }
                } else {
                    if (countServerLoad < 4) {
                        getConfig();
                    } else {
                        Toasty.error(SplashActivity.this, "Something is wrong, Please try again.", Toasty.LENGTH_SHORT).show();
                    }
                    countServerLoad++;
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                if (countServerLoad < 4) {
                    getConfig();
                } else {
                    Toasty.error(SplashActivity.this, "Something is wrong, Please try again.", Toasty.LENGTH_SHORT).show();
                }
                countServerLoad++;
            }
        });
    }

    /**
     * Downloads servers, countries and packages, replaces the local copies, records the config's
     * server version and moves on to goHome. Errors and failures restart at getConfig rather than
     * retrying this call, and they draw on the same retry budget.
     */
    private void getServer() {
        RetrofitClient.getRetrofitInstance().create(App.class).getAppData().enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess()) {
                        // The database work is handed to the database executor, which posts it to
                        // the database handler. goHome runs at the end of that same posted block,
                        // so navigation only happens after the writes.
                        MyDatabase.getInstance(SplashActivity.this).getExecutor().execute(() -> MyDatabase.getInstance(SplashActivity.this).getHandler().post(() -> {
                            // Each list is cleared and reinserted only when it is present in the
                            // response; a missing list keeps its cached rows.
                            if (response.body().getServers() != null) {
                                MyDatabase.getInstance(SplashActivity.this).serverDao().deleteAll();
                                MyDatabase.getInstance(SplashActivity.this).serverDao().insert(response.body().getServers());
                            }

                            if (response.body().getCountries() != null) {
                                MyDatabase.getInstance(SplashActivity.this).countryDao().deleteAll();
                                MyDatabase.getInstance(SplashActivity.this).countryDao().insert(response.body().getCountries());
                            }

                            if (response.body().getPackages() != null) {
                                MyDatabase.getInstance(SplashActivity.this).packageDao().deleteAll();
                                MyDatabase.getInstance(SplashActivity.this).packageDao().insert(response.body().getPackages());
                            }

                            // Test packages go into the same table. When both lists are present,
                            // the test packages replace the regular packages inserted just above.
                            if (response.body().getTestPackages() != null) {
                                MyDatabase.getInstance(SplashActivity.this).packageDao().deleteAll();
                                MyDatabase.getInstance(SplashActivity.this).packageDao().insert(response.body().getTestPackages());
                            }

                            // Stores the version from the config fetched earlier. config is
                            // non-null here because getServer is only called after it has been
                            // assigned.
                            MyPref.putInt("server_version", config.getServer_version());
                            goHome();
                        }));
                    } else {
                        if (countServerLoad < 4) {
                            getConfig();
                        } else {
                            Toasty.error(SplashActivity.this, response.body().getMessage(), Toasty.LENGTH_SHORT).show();
                        }
                        countServerLoad++;
                    }
                } else {
                    if (countServerLoad < 4) {
                        getConfig();
                    } else {
                        Toasty.error(SplashActivity.this, "Something is wrong, Please try again.", Toasty.LENGTH_SHORT).show();
                    }
                    countServerLoad++;
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                if (countServerLoad < 4) {
                    getConfig();
                } else {
                    Toasty.error(SplashActivity.this, "Something is wrong, Please try again.", Toasty.LENGTH_SHORT).show();
                }
                countServerLoad++;
            }
        });
    }

    /**
     * Google sign-in or a missing saved token goes straight to the main screen. Otherwise a
     * Firebase user whose email is unverified goes to verification, and every other case also
     * reaches the main screen. FLAG_ACTIVITY_CLEAR_TOP plus finish keeps the splash off the back
     * stack.
     */
    private void goHome() {
        // Move Activity
        if (MyPref.getBoolean("auth_google", false) || ConfigManager.getUserToken().isEmpty()) {
            startActivity(new Intent(SplashActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else if (mAuth.getCurrentUser() != null){
            if (!mAuth.getCurrentUser().isEmailVerified()) {
                startActivity(new Intent(SplashActivity.this, VerificaitonActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } else {
                startActivity(new Intent(SplashActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        } else {
            startActivity(new Intent(SplashActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }

        finish();
    }

    /**
     * Opens a separate Play billing connection just to query subscriptions. Its purchase listener
     * is empty because no purchase is started here. A setup error or a disconnect leaves the
     * premium state as it was.
     */
    private void checkSubscription() {
        BillingClient billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener((billingResult, list) -> {

                })
                .build();
        final BillingClient finalBillingClient = billingClient;
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    finalBillingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build(),
                            (billingResult1, list) -> {
                                if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    Log.d("12345", "onBillingSetupFinished: " + list);
                                    boolean hasActivePurchase = false;
                                    // One purchase in the PURCHASED state is enough. Pending
                                    // purchases do not count, so a user with only pending ones is
                                    // marked not premium.
                                    for (Purchase purchase : list) {
                                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                            hasActivePurchase = true;
                                            break;
                                        }
                                    }
                                    // This sets the premium flag in both directions, unlike the
                                    // server flag in getConfig, which only turns it on.
                                    ConfigManager.setPremiumUser(hasActivePurchase);
                                    if (!hasActivePurchase){
                                        // Without an active purchase the stored plan name becomes
                                        // the free plan. The stored package id is left untouched
                                        // and is still sent below.
                                        MyPref.putString("subscribe_package_name", "Free Plan");
                                    }

                                    // Only users with a non-empty token report their status. The
                                    // reply is ignored, so a failure changes nothing locally.
                                    if (!ConfigManager.getUserToken().isEmpty()){
                                        RetrofitClient.getRetrofitInstance().create(App.class).updateSubscription(ConfigManager.isPremiumUser(), MyPref.getString("subscribe_package_name", ""), MyPref.getString("subscribe_package_id", ""), device).enqueue(new Callback<DefaultResponse>() {
                                            @Override
                                            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {

                                            }

                                            @Override
                                            public void onFailure(Call<DefaultResponse> call, Throwable t) {

                                            }
                                        });
                                    }
                                }
                            });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }
}

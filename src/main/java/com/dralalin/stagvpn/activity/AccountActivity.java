/*
 * Shows the signed-in user's profile, device usage and plan, and lets them log out through the
 * server. onCreate runs init, event and load in that order because event and load dereference the
 * views and progress dialog that init assigns. Profile values come from ConfigManager and the plan
 * label from the stored subscription id. Logout clears every stored preference and restarts at the
 * splash screen, and onResume sends any visit without a stored token to the login screen.
 */
package com.dralalin.stagvpn.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.helper.ConfigManager;
import com.dralalin.stagvpn.server.RetrofitClient;
import com.dralalin.stagvpn.server.api.App;
import com.dralalin.stagvpn.server.response.DefaultResponse;
import com.dralalin.stagvpn.until.MyConst;
import com.dralalin.stagvpn.until.MyPref;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountActivity extends AppCompatActivity {

    /**
     * All bound in init; load fills them from stored settings.
     */
    private TextView txt_user_name, txt_user_email, txt_user_device_id, txt_user_device_limit, txt_package_info, txt_premium;
    /**
     * Non-cancelable, so only the logout callbacks below can close it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        init();
        event();
        load();
    }

    /**
     * Reads only local state and makes no network call, so the screen shows whatever was stored at
     * login or by other screens.
     */
    private void load() {
        txt_user_name.setText(ConfigManager.getUserName());
        txt_user_email.setText(ConfigManager.getUserEmail());
        // The raw ANDROID_ID is shown as the device id; this is the same value LoginActivity sends
        // to the server at login.
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        txt_user_device_id.setText(android_id);
        // Built as count, slash, maximum; for example, a count of 2 and a maximum of 3 gives "2/3
        // devices".
        txt_user_device_limit.setText(ConfigManager.device_count() + "/" + ConfigManager.max_login_device() + " devices");
        // For premium users, the price line depends on which of three subscription constants the
        // stored "subscribe_package_id" equals. If none match, the view stays visible with its
        // layout text unchanged.
        if (ConfigManager.isPremiumUser()) {
            txt_package_info.setVisibility(View.VISIBLE);
            txt_premium.setText(R.string.premium);
                if (MyPref.getString("subscribe_package_id", "").equals(MyConst.SUBSCRIPTION_PACKAGE_ID_1)) {
                    txt_package_info.setText(getString(R.string.package_1_price) + " / " + getString(R.string.package_1_price_title_duration));
                } else if (MyPref.getString("subscribe_package_id", "").equals(MyConst.SUBSCRIPTION_PACKAGE_ID_2)) {
                    txt_package_info.setText(getString(R.string.package_2_price) + " / " + getString(R.string.package_2_price_title_duration));
                } else if (MyPref.getString("subscribe_package_id", "").equals(MyConst.SUBSCRIPTION_PACKAGE_ID_3)) {
                    txt_package_info.setText(getString(R.string.package_3_price) + " / " + getString(R.string.package_3_price_title_duration));
                }
            } else {
            // Free users get no price line, and the plan label reads as the free plan.
            txt_package_info.setVisibility(View.GONE);
            txt_premium.setText(R.string.free_plan);
        }
    }

    /**
     * Wires the header back button and the logout row.
     */
    private void event() {
        findViewById(R.id.openDrawer).setOnClickListener(v -> {
            // The header button behaves like the system back key.
            onBackPressed();
        });
        findViewById(R.id.ll_logout).setOnClickListener(v -> {
            // Shown before the request; each of the four outcomes below dismisses it before any
            // toast or navigation.
            progressDialog.show();
            RetrofitClient.getRetrofitInstance().create(App.class)
                    .logout("dsf")
                    .enqueue(new Callback<DefaultResponse>() {
                        @Override
                        public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                            progressDialog.dismiss();
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    if (response.body().isSuccess()) {
                                        // Local data is wiped only after the server reports
                                        // success, so a failed logout leaves the user signed in
                                        // here.
                                        MyPref.clearAll();
                                        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an
                                        // existing SplashActivity in the task; finish() then
                                        // closes this screen as well.
                                        startActivity(new Intent(AccountActivity.this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                        Toasty.success(AccountActivity.this, getString(R.string.successfully_logout), Toasty.LENGTH_SHORT).show();
                                        finish();
                                    } else {
                                        // The server's own refusal message is shown to the user.
                                        Toasty.error(AccountActivity.this, response.body().getMessage(), Toasty.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // A successful HTTP status with an empty body is treated the
                                    // same as an HTTP error.
                                    Toasty.error(AccountActivity.this, getString(R.string.something_is_wrong_please_try_again), Toasty.LENGTH_SHORT).show();
                                }
                            } else {
                                Toasty.error(AccountActivity.this, getString(R.string.something_is_wrong_please_try_again), Toasty.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onFailure(Call<DefaultResponse> call, Throwable t) {
                            // Network or parsing failures end here with the generic error.
                            progressDialog.dismiss();
                            Toasty.error(AccountActivity.this, getString(R.string.something_is_wrong_please_try_again), Toasty.LENGTH_SHORT).show();
                        }
                    });
        });
    }

    private void init() {
        txt_user_name = findViewById(R.id.txt_user_name);
        txt_user_email = findViewById(R.id.txt_user_email);
        txt_user_device_id = findViewById(R.id.txt_user_device_id);
        txt_user_device_limit = findViewById(R.id.txt_user_device_limit);
        txt_package_info = findViewById(R.id.txt_package_info);
        txt_premium = findViewById(R.id.txt_premium);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait_));
        // With both cancel options off, the user cannot close the dialog while a request is
        // pending.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so if the token has been cleared meanwhile, the
        // user is sent to login and this screen closes.
        if (ConfigManager.getUserToken().isEmpty()) {
            Toasty.info(AccountActivity.this, "Please login first", Toasty.LENGTH_SHORT).show();
            startActivity(new Intent(AccountActivity.this, LoginActivity.class));
            finish();
        }
    }
}

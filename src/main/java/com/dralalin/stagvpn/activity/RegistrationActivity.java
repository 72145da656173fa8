/*
 * Registers a new account in two stages. The name, email and password are first checked locally,
 * then posted with the device's ANDROID_ID to the backend registration endpoint; only if that
 * reports success is a matching Firebase email/password user created. On Firebase success, the
 * backend's returned token, the response message as the user name, and the entered email are
 * stored through ConfigManager, and the user goes to verification or splash depending on the
 * email-verified flag. onResume closes the screen whenever a stored user token is present.
 */
package com.dralalin.stagvpn.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.helper.ConfigManager;
import com.dralalin.stagvpn.server.RetrofitClient;
import com.dralalin.stagvpn.server.api.App;
import com.dralalin.stagvpn.server.response.DefaultResponse;
import com.dralalin.stagvpn.until.MyHelper;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationActivity extends AppCompatActivity {
    private Button btn_create;
    private EditText edt_email,edt_password,edt_name;
    /**
     * Shown just before the network call and dismissed on every completion path of both the
     * Retrofit and Firebase callbacks.
     */
    private ProgressDialog progressDialog;
    /**
     * Used only after the backend has accepted the registration, to create the matching Firebase
     * user.
     */
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        mAuth = FirebaseAuth.getInstance();
        // init must run before event, because event attaches a listener to btn_create, which stays
        // null until init assigns it.
        init();
        event();
    }

    private void event() {
        // The view with id openDrawer acts as a back button on this screen.
        findViewById(R.id.openDrawer).setOnClickListener(view -> {
            onBackPressed();
        });
        // Finishing here keeps the registration form off the back stack once the user switches to
        // login.
        findViewById(R.id.btn_login).setOnClickListener(view -> {
            startActivity(new Intent(this,LoginActivity.class));
            finish();
        });
        btn_create.setOnClickListener(view -> {
            // When this check returns false the click does nothing further; the three boolean
            // arguments are passed as they stand.
            if (MyHelper.isNetworkConnected(this,false,true,false)) {
                // Values are trimmed, so whitespace-only input counts as empty and the trimmed
                // strings are what get sent.
                String name = edt_name.getText().toString().trim();
                final String email = edt_email.getText().toString().trim();
                final String password = edt_password.getText().toString().trim();

                // Checks run in order and only the first failure is shown, so a name "Al" (2
                // characters) is reported even if the email is also empty.
                if (name.isEmpty()) {
                    Toasty.error(this, getString(R.string.name_is_required), Toast.LENGTH_SHORT).show();
                }
                else if (name.length() < 3 || name.length() > 50) {
                    Toasty.error(this, getString(R.string.please_enter_valid_name), Toast.LENGTH_SHORT).show();
                }
                else if (email.isEmpty()) {
                    Toasty.error(this, getString(R.string.email_is_required), Toast.LENGTH_SHORT).show();
                }
                else  if (email.length()<5 || email.length()>50) {
                    Toasty.error(this, getString(R.string.please_enter_valid_email), Toast.LENGTH_SHORT).show();
                }
                else if (password.isEmpty()) {
                    Toasty.error(this, getString(R.string.password_is_required), Toast.LENGTH_SHORT).show();
                }
                else if (password.length() < 6 || password.length() > 20) {
                    Toasty.error(this, getString(R.string.please_enter_valid_password), Toast.LENGTH_SHORT).show();
                }
                else {

                    progressDialog.show();
                    // ANDROID_ID is sent as the device identifier for the registration.
                    String device_id=  Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

                    RetrofitClient.getRetrofitInstance().create(App.class)
                            .registration(device_id, name, email, password).enqueue(new Callback<DefaultResponse>() {
                        @Override
                        public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                            // A non-2xx status or an empty body falls through to the generic error
                            // message below.
                            if (response.isSuccessful() && response.body() != null) {
                                // The Firebase account is created only after the backend reports
                                // success, and the same email and password are reused for it.
                                if (response.body().isSuccess()){
                                    mAuth.createUserWithEmailAndPassword(email, password)
                                            .addOnCompleteListener(RegistrationActivity.this, task -> {
                                                if (task.isSuccessful()) {
                                                    FirebaseUser user = mAuth.getCurrentUser();
                                                    if (user!=null) {
                                                        // The token comes from the response's additional_1
                                                        // field; once stored, the non-empty check in
                                                        // onResume closes this screen if it is shown again.
                                                        ConfigManager.setUserToken(response.body().getAdditional_1());
                                                        ConfigManager.setUserName(response.body().getMessage());
                                                        ConfigManager.setUserEmail(email);
                                                        Toasty.success(RegistrationActivity.this, getString(R.string.successfully_create_a_new_account), Toast.LENGTH_SHORT).show();
                                                        progressDialog.dismiss();
                                                        // Unverified users get a verification email and go
                                                        // to the verification screen; verified users go to
                                                        // the splash screen instead.
                                                        if (!user.isEmailVerified()) {
                                                            user.sendEmailVerification();
                                                            startActivity(new Intent(RegistrationActivity.this,VerificaitonActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                                            finish();
                                                        } else {
                                                            startActivity(new Intent(RegistrationActivity.this,SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                                            finish();
                                                        }

                                                    } else {
                                                        progressDialog.dismiss();
                                                        // If account creation fails, display a message to the user.
                                                        Toasty.error(RegistrationActivity.this, "Authentication failed.", Toast.LENGTH_SHORT).show();
                                                    }

                                                } else {
                                                    progressDialog.dismiss();
                                                    // If account creation fails, display a message to the user.
                                                    Toasty.error(RegistrationActivity.this, "Authentication failed.", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                }
                                else {
                                    progressDialog.dismiss();
                                    // The backend's own message is shown as the error when it
                                    // rejects the registration.
                                    Toasty.error(RegistrationActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                            else {
                                progressDialog.dismiss();
                                // Also reached when the body is null, because the condition above
                                // requires both a successful status and a body.
                                Toasty.error(RegistrationActivity.this, getString(R.string.something_is_wrong_please_try_again), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<DefaultResponse> call, Throwable t) {
                            progressDialog.dismiss();
                            // Reached on transport failures such as no connection or timeout,
                            // where no HTTP response exists.
                            Toasty.error(RegistrationActivity.this, getString(R.string.something_is_wrong_please_try_again), Toast.LENGTH_SHORT).show();
                        }
                    });




                }
            }
        });
    }

    private void init() {
        btn_create=(Button)findViewById(R.id.btn_create);
        edt_email=(EditText)findViewById(R.id.edt_email);
        edt_password=(EditText)findViewById(R.id.edt_password);
        edt_name=(EditText)findViewById(R.id.edt_name);
        // The dialog is neither cancelable nor dismissed by outside touches, so only the request
        // callbacks can close it.
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait_));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so a user with a stored token sees an info
        // toast and the screen closes immediately.
        if (!ConfigManager.getUserToken().isEmpty()) {
            Toasty.info(this, getString(R.string.you_re_login_user), Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}

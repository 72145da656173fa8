/*
 * Signs the user in either by email and password or with a Google account, and stores the returned
 * session values through ConfigManager. The email path validates input locally, asks the server to
 * log in with the device id, and then signs in to Firebase with the same credentials. On success
 * it either sends a verification email and opens the verification screen, or goes to the splash
 * screen. The Google path launches the sign-in intent, receives it in onActivityResult, exchanges
 * the token with Firebase, and then logs in to the server using the Firebase uid as the password.
 * If the server replies "Account not found!", it registers the account instead. One shared
 * non-cancelable progress dialog covers each flow, and every callback branch dismisses it.
 */
package com.dralalin.stagvpn.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.helper.ConfigManager;
import com.dralalin.stagvpn.server.RetrofitClient;
import com.dralalin.stagvpn.server.api.App;
import com.dralalin.stagvpn.server.response.DefaultResponse;
import com.dralalin.stagvpn.until.MyHelper;
import com.dralalin.stagvpn.until.MyPref;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    private TextView btn_registration;
    private Button btn_login;
    private EditText edt_email, edt_password;
    private ProgressDialog progressDialog;
    /**
     * Shared by both flows; assigned in onCreate before any listener can run.
     */
    private FirebaseAuth mAuth;
    /**
     * Built at the end of onCreate after event() has registered listeners. This works because the
     * Google button reads the field only when clicked.
     */
    private GoogleSignInClient mGoogleSignInClient;

    /**
     * Request code matched in onActivityResult to recognise the Google sign-in result.
     */
    private static final int RC_SIGN_IN = 9001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must be set before init and event because the callbacks read it, although they run only
        // on user action.
        mAuth = FirebaseAuth.getInstance();
        init();
        event();

        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

    }

    /**
     * Registers the handlers for registration, email login, back and Google login.
     */
    private void event() {
        btn_registration.setOnClickListener(v -> {
            // Switching to registration closes this screen instead of stacking on top of it.
            startActivity(new Intent(LoginActivity.this, RegistrationActivity.class));
            finish();
        });
        btn_login.setOnClickListener(v -> {
            // Without a connection as judged by MyHelper, the click does nothing further here.
            if (MyHelper.isNetworkConnected(LoginActivity.this, false, true, false)) {
                // Both fields are trimmed, so surrounding spaces are neither counted in the length
                // checks nor sent.
                String email = edt_email.getText().toString().trim();
                String password = edt_password.getText().toString().trim();
                if (email.isEmpty()) {
                    Toasty.error(LoginActivity.this, getString(R.string.email_is_required), Toasty.LENGTH_SHORT).show();
                } else if (email.length() < 5 || email.length() > 50) {
                    Toasty.error(LoginActivity.this, getString(R.string.please_enter_valid_email), Toasty.LENGTH_SHORT).show();
                } else if (password.isEmpty()) {
                    Toasty.error(LoginActivity.this, getString(R.string.password_is_required), Toasty.LENGTH_SHORT).show();
                } else if (password.length() < 6 || password.length() > 20) {
                    Toasty.error(LoginActivity.this, getString(R.string.please_enter_valid_password), Toasty.LENGTH_SHORT).show();
                } else {
                    // From here on, every server and Firebase branch must dismiss this dialog
                    // because the user cannot close it.
                    progressDialog.show();
                    // The device id is sent with each login, and AccountActivity shows the same
                    // value.
                    String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    RetrofitClient.getRetrofitInstance().create(App.class).
                            login(android_id, email, password).
                            enqueue(new Callback<DefaultResponse>() {
                                @Override
                                public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                                    // The server is asked first; Firebase sign-in is attempted
                                    // only after the server accepts the credentials.
                                    if (response.isSuccessful() && response.body() != null) {
                                        if (response.body().isSuccess()) {
                                            // Both the server and Firebase must accept the same
                                            // email and password before anything is stored.
                                            mAuth.signInWithEmailAndPassword(email, password)
                                                    .addOnCompleteListener(task -> {
                                                        if (task.isSuccessful()) {
                                                            // Sign in success, update UI with the signed-in user's information

                                                            FirebaseUser firebaseUser = mAuth.getCurrentUser();
                                                            if (firebaseUser != null) {
                                                                Toasty.success(LoginActivity.this, getString(R.string.successfully_login_your_account), Toasty.LENGTH_SHORT).show();
                                                                // On success the server returns the token in
                                                                // additional_1 and the user's name in the message
                                                                // field.
                                                                ConfigManager.setUserToken(response.body().getAdditional_1());
                                                                ConfigManager.setUserName(response.body().getMessage());
                                                                ConfigManager.setUserEmail(email);
                                                                // Dismissed before navigation so the dialog is not
                                                                // left attached to a finishing activity.
                                                                progressDialog.dismiss();
                                                                // An unverified user has the token already stored
                                                                // but is routed to the verification screen, and a
                                                                // new verification email is sent on each such login.
                                                                if (!firebaseUser.isEmailVerified()) {
                                                                    firebaseUser.sendEmailVerification();
                                                                    startActivity(new Intent(LoginActivity.this, VerificaitonActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                                                    finish();
                                                                } else {
                                                                    startActivity(new Intent(LoginActivity.this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                                                    finish();
                                                                }
                                                            } else {
                                                                // Firebase reported success but has no current user;
                                                                // this is handled as a failed login.
                                                                progressDialog.dismiss();
                                                                Toasty.error(LoginActivity.this, "Authentication failed.", Toasty.LENGTH_SHORT).show();
                                                            }
                                                        } else {
                                                            progressDialog.dismiss();
                                                            // If sign in fails, display a message to the user.
                                                            Toasty.error(LoginActivity.this, "Authentication failed.", Toasty.LENGTH_SHORT).show();
                                                        }
                                                    });

                                        } else {
                                            // Server refused the login, for example because of
                                            // wrong credentials; its message is shown.
                                            progressDialog.dismiss();
                                            Toasty.error(LoginActivity.this, response.body().getMessage(), Toasty.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        // An HTTP error or an empty body gets the generic error.
                                        progressDialog.dismiss();
                                        Toasty.error(LoginActivity.this, getString(R.string.something_is_wrong_please_try_again), Toasty.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<DefaultResponse> call, Throwable t) {
                                    // Network or parsing failure of the server call.
                                    progressDialog.dismiss();
                                    Toasty.error(LoginActivity.this, getString(R.string.something_is_wrong_please_try_again), Toasty.LENGTH_SHORT).show();
                                }
                            });


                }
            }
        });

        findViewById(R.id.openDrawer).setOnClickListener(v -> {
            // The header back button just closes this screen.
            finish();
        });



        findViewById(R.id.btn_google).setOnClickListener(v -> {
            // The result comes back through onActivityResult with RC_SIGN_IN.
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, RC_SIGN_IN);
        });


    }


    /**
     * Handles only the Google sign-in result; other request codes are passed to super only.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // The task already holds the outcome carried by the returned intent, so getResult
            // below does not wait.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Shown before getResult. If getResult throws, the catch dismisses it; otherwise
                // firebaseAuthWithGoogle's callbacks do.
                progressDialog.show();
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // The ID token is available because the sign-in options requested it in onCreate.
                firebaseAuthWithGoogle(account.getIdToken());
            } catch (ApiException e) {
                progressDialog.dismiss();
                // Google Sign In failed, update UI appropriately
                Toasty.error(this, "Google sign in failed: " + e.getMessage(), Toasty.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Turns a Google ID token into a Firebase session, then logs in to this app's server with that
     * identity. If the server has no such account, it registers one.
     */
    private void firebaseAuthWithGoogle(String idToken) {
        // The access token argument is null; only the ID token is used.
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        // Sign in success, update UI with the signed-in user's information
                        FirebaseUser firebaseUser = mAuth.getCurrentUser();
                        // The same device id used by the email login flow.
                        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                        if (firebaseUser != null) {
                            Log.d("firebaseAuthWithGoogle", "firebaseAuthWithGoogle: " + firebaseUser.getProviderData().get(1).getEmail() + " - " + firebaseUser.getDisplayName() + " - " + firebaseUser.getUid());
                            // Uses the Firebase user's email when present, otherwise the email on
                            // the provider entry at index 1.
                            String email = firebaseUser.getEmail() != null ? firebaseUser.getEmail() : firebaseUser.getProviderData().get(1).getEmail();
                            // Captured by the nested callbacks and stored as the user's email on
                            // success.
                            String finalEmail = email;
                            RetrofitClient.getRetrofitInstance().create(App.class).
                                    login(android_id, email, firebaseUser.getUid()).
                                    enqueue(new Callback<DefaultResponse>() {
                                        @Override
                                        public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                                            // Same checks as the email flow, but there is no
                                            // Firebase step afterwards because Firebase sign-in
                                            // already succeeded.
                                            if (response.isSuccessful() && response.body() != null) {
                                                if (response.body().isSuccess()) {
                                                    Toasty.success(LoginActivity.this, getString(R.string.successfully_login_your_account), Toasty.LENGTH_SHORT).show();
                                                    ConfigManager.setUserToken(response.body().getAdditional_1());
                                                    ConfigManager.setUserName(response.body().getMessage());
                                                    ConfigManager.setUserEmail(finalEmail);
                                                    progressDialog.dismiss();
                                                    // Records that this session came from Google
                                                    // sign-in.
                                                    MyPref.putBoolean("auth_google", true);
                                                    startActivity(new Intent(LoginActivity.this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                                    finish();
                                                } else {
                                                    // Unknown Google account: register it instead
                                                    if(response.body().getMessage().equals("Account not found!")) {
                                                        // The account name falls back to the email when
                                                        // Google gives no display name.
                                                        String name = "";
                                                        if(firebaseUser.getDisplayName() != null){
                                                            name = firebaseUser.getDisplayName();
                                                        } else {
                                                            name = finalEmail;
                                                        }
                                                        // Registers with the same device id, email and
                                                        // uid-as-password, so a later login with this Google
                                                        // account finds it.
                                                        RetrofitClient.getRetrofitInstance().create(App.class)
                                                                .registration(android_id, name, finalEmail, firebaseUser.getUid())
                                                                .enqueue(new Callback<DefaultResponse>() {
                                                                    @Override
                                                                    public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                                                                        // Dismissed first so that every outcome of the
                                                                        // registration call closes the dialog.
                                                                        progressDialog.dismiss();
                                                                        if (response.isSuccessful() && response.body() != null) {
                                                                            if (response.body().isSuccess()) {
                                                                                // Registration success stores the same three values
                                                                                // as a login, and the token again comes from
                                                                                // additional_1.
                                                                                ConfigManager.setUserToken(response.body().getAdditional_1());
                                                                                ConfigManager.setUserName(response.body().getMessage());
                                                                                ConfigManager.setUserEmail(finalEmail);
                                                                                Toasty.success(LoginActivity.this, getString(R.string.successfully_create_a_new_account), Toasty.LENGTH_SHORT).show();
                                                                                MyPref.putBoolean("auth_google", true);
                                                                                startActivity(new Intent(LoginActivity.this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                                                                finish();
                                                                            } else {
                                                                                // Registration refused by the server; its message is
                                                                                // shown and the user stays on this screen.
                                                                                Toasty.error(LoginActivity.this, response.body().getMessage(), Toasty.LENGTH_SHORT).show();
                                                                            }
                                                                        } else {
                                                                            Toasty.error(LoginActivity.this, getString(R.string.something_is_wrong_please_try_again), Toasty.LENGTH_SHORT).show();
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onFailure(Call<DefaultResponse> call, Throwable t) {
                                                                        progressDialog.dismiss();
                                                                        Toasty.error(LoginActivity.this, getString(R.string.something_is_wrong_please_try_again), Toasty.LENGTH_SHORT).show();
                                                                    }
                                                                });
                                                    } else {
                                                        // Any server refusal other than an unknown account.
                                                        progressDialog.dismiss();
                                                        Toasty.error(LoginActivity.this, response.body().getMessage(), Toasty.LENGTH_SHORT).show();
                                                    }
                                                }
                                            } else {
                                                // An HTTP error or an empty body from the login
                                                // call.
                                                progressDialog.dismiss();
                                                Toasty.error(LoginActivity.this, getString(R.string.something_is_wrong_please_try_again), Toasty.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<DefaultResponse> call, Throwable t) {
                                            // Network or parsing failure of the login call.
                                            progressDialog.dismiss();
                                            Toasty.error(LoginActivity.this, getString(R.string.something_is_wrong_please_try_again), Toasty.LENGTH_SHORT).show();
                                        }
                                    });

                        } else {
                            // Firebase reported success but returned no current user.
                            progressDialog.dismiss();
                            Toasty.error(LoginActivity.this, getString(R.string.something_is_wrong_please_try_again), Toasty.LENGTH_SHORT).show();
                        }
                    } else {
                        progressDialog.dismiss();
                        // Firebase rejected the Google credential; its exception message is shown.
                        Toasty.error(LoginActivity.this, "Google sign in failed: " + task.getException().getMessage(), Toasty.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Binds the views and builds the shared dialog; it must run before event() attaches listeners
     * to these views.
     */
    private void init() {
        btn_registration = findViewById(R.id.btn_registration);
        btn_login = findViewById(R.id.btn_login);
        edt_email = findViewById(R.id.edt_email);
        edt_password = findViewById(R.id.edt_password);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait_));
        // Non-cancelable, so only the callbacks in the login flows close it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If a token is already stored, this screen closes on every resume instead of offering a
        // second login.
        if (!ConfigManager.getUserToken().isEmpty()) {
            Toasty.info(LoginActivity.this, getString(R.string.you_re_login_user), Toasty.LENGTH_SHORT).show();
            finish();
        }
    }
}

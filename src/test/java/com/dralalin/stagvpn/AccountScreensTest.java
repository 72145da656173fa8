/*
 * Drives the login, registration, verification and account activities under Robolectric by typing
 * into their views and clicking, then checks the latest toast, the next started activity, MyPref
 * values and the backend's state. setUp runs before each test: it starts and resets the backend,
 * resets FirebaseAuth.Fake and fixes ANDROID_ID to device-1. backendPost talks to the same backend
 * directly over OkHttp to seed accounts and to probe whether a token still works. Answers from the
 * network come back off the main thread, so flows that call the backend end in waitFor, which
 * pumps the main looper until a condition holds.
 */
package com.dralalin.stagvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dralalin.stagvpn.activity.AccountActivity;
import com.dralalin.stagvpn.activity.LoginActivity;
import com.dralalin.stagvpn.activity.RegistrationActivity;
import com.dralalin.stagvpn.activity.StartActivity;
import com.dralalin.stagvpn.activity.VerificaitonActivity;
import com.dralalin.stagvpn.until.MyPref;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.function.BooleanSupplier;

import backend.Backend;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Login, Google sign-in, password reset, registration, verification and account screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Preference key under which the session token is kept; it is read and written through MyPref
     * like the other keys.
     */
    private static final String TOKEN = "123llustsdhdgsfa234rtes";
    /**
     * Base URL from Backend.start; backendPost appends the call name to it directly.
     */
    private String api;

    @Before
    public void setUp() {
        api = Backend.start();
        // Backend and FirebaseAuth.Fake state are reset per test, so an account registered in one
        // test is not there in the next.
        Backend.reset();
        FirebaseAuth.Fake.reset();
        // The screens run as device-1, which the account screen shows; backendRegister uses
        // device-0 and the registration check device-2, so each client in a test has its own id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-1");
    }

    // ---- login ----

    @Test
    public void loginRefusesEmptyOrMalformedEmailAndShortPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each submission breaks one field of an otherwise valid pair, so the latest toast names
        // that field's rule.
        submitLogin(login, "", "secret123");
        assertEquals(login.getString(R.string.email_is_required), ShadowToast.getTextOfLatestToast());
        submitLogin(login, "a@b", "secret123");
        assertEquals(login.getString(R.string.please_enter_valid_email), ShadowToast.getTextOfLatestToast());
        submitLogin(login, "ann@example.com", "");
        assertEquals(login.getString(R.string.password_is_required), ShadowToast.getTextOfLatestToast());
        // A five-character password is refused while the nine characters of secret123 pass.
        submitLogin(login, "ann@example.com", "12345");
        assertEquals(login.getString(R.string.please_enter_valid_password), ShadowToast.getTextOfLatestToast());
        // None of the four refusals navigated anywhere.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void unverifiedUserLogsInAndIsSentToVerification() {
        // The account exists on the backend and, unverified, on FirebaseAuth, so login succeeds
        // but leads to verification.
        backendRegister("Ann", "ann@example.com", "secret123");
        FirebaseAuth.Fake.addAccount("ann@example.com", "secret123", false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submitLogin(login, "ann@example.com", "secret123");
        waitFor(login::isFinishing);
        assertEquals(VerificaitonActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The name Ann was only given at backend registration, so the stored name came back in the
        // login answer.
        assertFalse(MyPref.getString(TOKEN, "").isEmpty());
        assertEquals("Ann", MyPref.getString("user_name", ""));
        assertEquals("ann@example.com", MyPref.getString("user_email", ""));
        assertTrue(FirebaseAuth.Fake.verificationMails().contains("ann@example.com"));
    }

    @Test
    public void verifiedUserLogsInAndGoesToStart() {
        backendRegister("Ann", "ann@example.com", "secret123");
        // As above but verified, so login goes straight to StartActivity.
        FirebaseAuth.Fake.addAccount("ann@example.com", "secret123", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submitLogin(login, "ann@example.com", "secret123");
        waitFor(login::isFinishing);
        assertEquals(StartActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedLoginShowsTheBackendsMessage() {
        // No FirebaseAuth account is added; the backend refuses the wrong password and its message
        // text becomes the toast.
        backendRegister("Ann", "ann@example.com", "secret123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submitLogin(login, "ann@example.com", "wrong-pass");
        // Waits on the toast itself, since a failed login does not finish the activity.
        waitFor(() -> "Wrong password!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", MyPref.getString(TOKEN, ""));
    }

    @Test
    public void forgotPasswordSendsTheResetMail() {
        FirebaseAuth.Fake.addAccount("ann@example.com", "secret123", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.edt_email)).setText("ann@example.com");
        // Only the email is filled; the reset link needs no password.
        login.findViewById(R.id.tvForgotPassword).performClick();
        waitFor(() -> login.getString(R.string.password_reset_email_sent).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(FirebaseAuth.Fake.passwordResetMails().contains("ann@example.com"));
    }

    @Test
    public void registrationLinkOpensRegistrationAndBackCloses() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Opening registration finishes this login, so the back check below needs a fresh
        // LoginActivity.
        login.findViewById(R.id.btn_registration).performClick();
        assertEquals(RegistrationActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.openDrawer).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void googleSignInRegistersAnAccountTheBackendDoesNotKnow() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_google).performClick();
        // The Google button starts sign-in for a result; the captured intent lets the answer be
        // delivered back to that same request.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        String idToken = FirebaseAuth.Fake.googleIdToken("gus@example.com", "Gus");
        GoogleSignInAccount account = GoogleSignInAccount.zaa("1", idToken, "gus@example.com", "Gus",
                null, null, null, 0L, "gus", new HashSet<>());
        // Returns the account under the googleSignInAccount extra; Gus has no backend account yet,
        // so login must register one.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        waitFor(login::isFinishing);
        assertEquals(StartActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Gus", MyPref.getString("user_name", ""));
        assertTrue(MyPref.getBoolean("auth_google", false));
        // The backend now knows the account: the stored token is a session of it.
        assertEquals("true", backendPost("logout", MyPref.getString(TOKEN, ""), "data", "x").get("success").toString());
    }

    // ---- registration ----

    @Test
    public void registrationChecksNameEmailAndPassword() {
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // Name, email and password are checked in turn; each call breaks one of them.
        fillRegistration(reg, "", "ann@example.com", "secret123");
        assertEquals(reg.getString(R.string.name_is_required), ShadowToast.getTextOfLatestToast());
        // Two letters are refused as a name while the three of Ann pass.
        fillRegistration(reg, "An", "ann@example.com", "secret123");
        assertEquals(reg.getString(R.string.please_enter_valid_name), ShadowToast.getTextOfLatestToast());
        fillRegistration(reg, "Ann", "", "secret123");
        assertEquals(reg.getString(R.string.email_is_required), ShadowToast.getTextOfLatestToast());
        fillRegistration(reg, "Ann", "a@b", "secret123");
        assertEquals(reg.getString(R.string.please_enter_valid_email), ShadowToast.getTextOfLatestToast());
        fillRegistration(reg, "Ann", "ann@example.com", "12345");
        assertEquals(reg.getString(R.string.please_enter_valid_password), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(reg).getNextStartedActivity());
    }

    @Test
    public void registrationCreatesTheAccountAndLeadsToVerification() {
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // A valid form registers on the backend, sends the verification mail and moves to
        // verification.
        fillRegistration(reg, "Ann", "ann@example.com", "secret123");
        waitFor(reg::isFinishing);
        assertEquals(VerificaitonActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        assertFalse(MyPref.getString(TOKEN, "").isEmpty());
        assertTrue(FirebaseAuth.Fake.verificationMails().contains("ann@example.com"));
        // A login from another device id with the same credentials succeeds, so the account exists
        // on the backend.
        assertEquals("true", backendPost("login", null, "device_id", "device-2", "email", "ann@example.com",
                "password", "secret123").get("success").toString());
    }

    // ---- verification ----

    @Test
    public void verificationRefreshMovesOnOnceVerified() {
        FirebaseAuth.Fake.addAccount("ann@example.com", "secret123", false);
        // Signs in on FirebaseAuth directly so the screen has a current user, still unverified.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ann@example.com", "secret123");
        VerificaitonActivity verification = Robolectric.buildActivity(VerificaitonActivity.class).setup().get();
        // Runs posted work so the screen's checks on start are done before asserting it stayed
        // open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(verification.isFinishing());
        FirebaseAuth.Fake.verifyEmail("ann@example.com");
        // With the email now verified, the screen finishes and opens StartActivity within the
        // click, so no waitFor is needed.
        verification.findViewById(R.id.btn_refresh).performClick();
        assertTrue(verification.isFinishing());
        assertEquals(StartActivity.class.getName(), shadowOf(verification).getNextStartedActivity().getComponent().getClassName());
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isEmailVerified());
    }

    @Test
    public void verificationLogoutLogsOutOnTheBackend() {
        String token = backendRegister("Ann", "ann@example.com", "secret123");
        MyPref.putString(TOKEN, token);
        VerificaitonActivity verification = Robolectric.buildActivity(VerificaitonActivity.class).setup().get();
        verification.findViewById(R.id.btn_logout).performClick();
        waitFor(verification::isFinishing);
        assertEquals(StartActivity.class.getName(), shadowOf(verification).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", MyPref.getString(TOKEN, ""));
        // The old token no longer works on the backend, so logout ended the session there and not
        // only in MyPref.
        assertEquals("false", backendPost("logout", token, "data", "x").get("success").toString());
    }

    // ---- account ----

    @Test
    public void accountShowsTheUserAndLogoutReturnsToStart() {
        String token = backendRegister("Ann", "ann@example.com", "secret123");
        MyPref.putString(TOKEN, token);
        MyPref.putString("user_name", "Ann");
        MyPref.putString("user_email", "ann@example.com");
        // Device count 1 of a limit of 2 renders as 1/2 devices.
        MyPref.putInt("device_count", 1);
        MyPref.putInt("max_login_device", 2);
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann", text(account, R.id.txt_user_name));
        assertEquals("ann@example.com", text(account, R.id.txt_user_email));
        // device-1 is the ANDROID_ID set in setUp.
        assertEquals("device-1", text(account, R.id.txt_user_device_id));
        assertEquals("1/2 devices", text(account, R.id.txt_user_device_limit));
        assertEquals(account.getString(R.string.free_plan), text(account, R.id.txt_premium));

        account.findViewById(R.id.ll_logout).performClick();
        waitFor(account::isFinishing);
        assertEquals(StartActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", MyPref.getString(TOKEN, ""));
        // As on verification, the backend session is gone, not only the stored token.
        assertEquals("false", backendPost("logout", token, "data", "x").get("success").toString());
    }

    // ---- helpers ----

    private static void submitLogin(LoginActivity login, String email, String password) {
        ((TextView) login.findViewById(R.id.edt_email)).setText(email);
        ((TextView) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Idle runs main-thread work so validation toasts are in place on return; network answers
        // still need waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void fillRegistration(RegistrationActivity reg, String name, String email, String password) {
        ((TextView) reg.findViewById(R.id.edt_name)).setText(name);
        ((TextView) reg.findViewById(R.id.edt_email)).setText(email);
        ((TextView) reg.findViewById(R.id.edt_password)).setText(password);
        reg.findViewById(R.id.btn_create).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Registers on the backend as another device would, and returns the session token. */
    private String backendRegister(String name, String email, String password) {
        // Registers as device-0 and takes the session token from the additional_1 field of the
        // JSON answer.
        return backendPost("registration", null, "device_id", "device-0", "name", name, "email", email,
                "password", password).get("additional_1").getAsString();
    }

    private com.google.gson.JsonObject backendPost(String call, String token, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        // form holds name and value in turn; an odd count would read past the end at form[i + 1].
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        Request.Builder request = new Request.Builder().url(api + call).post(body.build());
        // A null token sends no Authorization header, as for registration and login here.
        if (token != null) request.header("Authorization", "Bearer " + token);
        // try-with-resources closes the response; a body that is not a JSON object fails in
        // getAsJsonObject.
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            // An I/O failure fails the test instead of being declared by every caller.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    private static void waitFor(BooleanSupplier condition) {
        // Ten-second deadline, checked before each round, so a condition that never holds fails
        // the test instead of hanging it.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Idle delivers what other threads posted to the main looper; the short sleep gives
            // those threads time to post.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

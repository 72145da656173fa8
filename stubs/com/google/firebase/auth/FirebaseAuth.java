// Stand-in for Firebase Auth: accounts kept in memory (email/password and Google id-token sign-in), answering through real play-services Tasks; FirebaseAuth.Fake is for tests only.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    /** One account of the in-memory user store. */
    static final class Account {
        final String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
        final String email;
        String password;
        String displayName;
        String photoUrl;
        boolean emailVerified;

        Account(String email) {
            this.email = email;
        }
    }

    private static FirebaseAuth instance;

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Not persisted, so a new process starts signed out, while Firebase restores the last
     * signed-in user.
     */
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    @Nullable
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        checkNotEmpty(email);
        checkNotEmpty(password);
        synchronized (this) {
            if (!isEmail(email)) {
                return Tasks.forException(FirebaseAuthException.invalidEmail());
            }
            Account account = accounts.get(key(email));
            if (account == null) {
                return Tasks.forException(FirebaseAuthException.userNotFound());
            }
            if (account.password == null || !account.password.equals(password)) {
                return Tasks.forException(new FirebaseAuthException("ERROR_WRONG_PASSWORD",
                        "The password is invalid or the user does not have a password."));
            }
            return Tasks.forResult(signIn(account));
        }
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        checkNotEmpty(email);
        checkNotEmpty(password);
        synchronized (this) {
            if (!isEmail(email)) {
                return Tasks.forException(FirebaseAuthException.invalidEmail());
            }
            if (accounts.containsKey(key(email))) {
                return Tasks.forException(new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE",
                        "The email address is already in use by another account."));
            }
            if (password.length() < 6) {
                return Tasks.forException(new FirebaseAuthException("ERROR_WEAK_PASSWORD",
                        "The given password is invalid. [ Password should be at least 6 characters ]"));
            }
            Account account = new Account(email);
            account.password = password;
            accounts.put(key(email), account);
            return Tasks.forResult(signIn(account));
        }
    }

    /** The mail is only recorded (see Fake.passwordResetMails()). */
    public Task<Void> sendPasswordResetEmail(String email) {
        checkNotEmpty(email);
        synchronized (this) {
            if (!isEmail(email)) {
                return Tasks.forException(FirebaseAuthException.invalidEmail());
            }
            if (!accounts.containsKey(key(email))) {
                return Tasks.forException(FirebaseAuthException.userNotFound());
            }
            Fake.passwordResetMails.add(email);
            return Tasks.forResult(null);
        }
    }

    /**
     * Google credentials: the id token's claims (email, name, picture, email_verified) name the
     * account; an unknown email gets a new account, a known one is signed in.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // Claims are taken from the token without checking any signature, unlike Firebase, which
        // verifies the token on its servers.
        JSONObject claims = credential.idToken == null ? null : claimsOf(credential.idToken);
        synchronized (this) {
            String email = claims == null ? "" : claims.optString("email");
            if (!isEmail(email)) {
                return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CREDENTIAL",
                        "The supplied auth credential is malformed or has expired."));
            }
            Account account = accounts.get(key(email));
            if (account == null) {
                account = new Account(email);
                accounts.put(key(email), account);
            }
            account.emailVerified |= claims.optBoolean("email_verified", true);
            if (account.displayName == null && claims.has("name")) {
                account.displayName = claims.optString("name");
            }
            if (account.photoUrl == null && claims.has("picture")) {
                account.photoUrl = claims.optString("picture");
            }
            return Tasks.forResult(signIn(account));
        }
    }

    public void signOut() {
        synchronized (this) {
            currentUser = null;
        }
        notifyListeners();
    }

    /** As in Firebase, the listener also hears the present state once, right after it is added. */
    public void addAuthStateListener(AuthStateListener listener) {
        // Listeners can only be added here, while Firebase also offers removeAuthStateListener.
        listeners.add(listener);
        main.post(() -> listener.onAuthStateChanged(this));
    }

    /**
     * Runs before any sign-in call returns, so getCurrentUser changes at once and every task comes
     * back already complete, while Firebase hands back a pending task and switches the user only
     * when its server answers.
     */
    private AuthResult signIn(Account account) {
        FirebaseUser user = new FirebaseUser(account);
        currentUser = user;
        notifyListeners();
        return () -> user;
    }

    private void notifyListeners() {
        for (AuthStateListener listener : listeners) {
            main.post(() -> listener.onAuthStateChanged(this));
        }
    }

    private static void checkNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }

    private static boolean isEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private static String key(String email) {
        return email.trim().toLowerCase(java.util.Locale.ROOT);
    }

    /** The payload (middle part) of a JWT id token, or null when the token is no JWT. */
    private static JSONObject claimsOf(String idToken) {
        String[] parts = idToken.split("\\.");
        if (parts.length < 2) {
            return null;
        }
        try {
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return new JSONObject(new String(payload, StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }

    /** TEST ONLY: the in-memory account store's outside world (mail boxes, the user's clicks). */
    public static final class Fake {
        static final List<String> verificationMails = new CopyOnWriteArrayList<>();
        static final List<String> passwordResetMails = new CopyOnWriteArrayList<>();

        private Fake() {
        }

        /** Forgets every account, the signed-in user, listeners and mails. */
        public static void reset() {
            synchronized (FirebaseAuth.class) {
                instance = null;
            }
            verificationMails.clear();
            passwordResetMails.clear();
        }

        /** An email/password account, as if registered earlier; nobody is signed in by this. */
        public static void addAccount(String email, String password, boolean emailVerified) {
            FirebaseAuth auth = getInstance();
            synchronized (auth) {
                Account account = new Account(email);
                account.password = password;
                account.emailVerified = emailVerified;
                auth.accounts.put(key(email), account);
            }
        }

        /** The user opens the verification link: the account is verified; a signed-in user sees it after reload(). */
        public static void verifyEmail(String email) {
            FirebaseAuth auth = getInstance();
            synchronized (auth) {
                Account account = auth.accounts.get(key(email));
                if (account == null) {
                    throw new IllegalArgumentException("No account " + email);
                }
                account.emailVerified = true;
            }
        }

        public static List<String> verificationMails() {
            return new ArrayList<>(verificationMails);
        }

        public static List<String> passwordResetMails() {
            return new ArrayList<>(passwordResetMails);
        }

        /** An unsigned id token such as Google sign-in hands the app, carrying these claims. */
        public static String googleIdToken(String email, String name) {
            try {
                JSONObject claims = new JSONObject().put("email", email).put("email_verified", true).put("name", name)
                        .put("sub", Integer.toString(email.hashCode() & 0x7fffffff));
                int flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
                return Base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8), flags) + "."
                        + Base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8), flags) + ".";
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

// Stand-in for Firebase Auth's user: a snapshot of one in-memory account, refreshed by reload() (see FirebaseAuth).
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FirebaseUser implements UserInfo {
    private final FirebaseAuth.Account account;
    private String displayName;
    private String photoUrl;
    private boolean emailVerified;
    private boolean google;

    FirebaseUser(FirebaseAuth.Account account) {
        this.account = account;
        copy();
    }

    private void copy() {
        displayName = account.displayName;
        photoUrl = account.photoUrl;
        emailVerified = account.emailVerified;
        google = account.google;
    }

    public String getUid() {
        return account.uid;
    }

    @Override
    public String getEmail() {
        return account.email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    /** Entry 0 is Firebase's own; then "password" and/or "google.com", as in Firebase. */
    public List<? extends UserInfo> getProviderData() {
        List<UserInfo> providers = new ArrayList<>();
        providers.add(this::getEmail);
        if (account.password != null) {
            providers.add(this::getEmail);
        }
        if (google) {
            providers.add(this::getEmail);
        }
        return providers;
    }

    /** The mail is only recorded (see FirebaseAuth.Fake.verificationMails()). */
    public Task<Void> sendEmailVerification() {
        FirebaseAuth.Fake.verificationMails.add(account.email);
        return Tasks.forResult(null);
    }

    public Task<Void> reload() {
        copy();
        return Tasks.forResult(null);
    }
}

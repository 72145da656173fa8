// Stand-in for Firebase Auth's user: a snapshot of one in-memory account, refreshed by reload() (see FirebaseAuth).
package com.google.firebase.auth;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final FirebaseAuth.Account account;
    private String displayName;
    private String photoUrl;
    private boolean emailVerified;

    FirebaseUser(FirebaseAuth.Account account) {
        this.account = account;
        copy();
    }

    private void copy() {
        displayName = account.displayName;
        photoUrl = account.photoUrl;
        emailVerified = account.emailVerified;
    }

    public String getUid() {
        return account.uid;
    }

    @Nullable
    public String getEmail() {
        return account.email;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    @Nullable
    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    /** The mail is only recorded (see FirebaseAuth.Fake.verificationMails()). */
    public Task<Void> sendEmailVerification() {
        FirebaseAuth.Fake.verificationMails.add(account.email);
        return Tasks.forResult(null);
    }

    public Task<Void> reload() {
        // Never fails here, while Firebase's reload fails when offline or when the account is
        // gone.
        copy();
        return Tasks.forResult(null);
    }
}

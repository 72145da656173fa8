// Stand-in for Firebase Auth's error: Firebase's error message (see FirebaseAuth).
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {
    /**
     * The error code is dropped, while Firebase keeps it and returns it from getErrorCode.
     */
    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
    }

    static FirebaseAuthException invalidEmail() {
        return new FirebaseAuthException("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
    }

    static FirebaseAuthException userNotFound() {
        return new FirebaseAuthException("ERROR_USER_NOT_FOUND",
                "There is no user record corresponding to this identifier. The user may have been deleted.");
    }
}

// Stand-in for Firebase Auth's sign-in result: the signed-in user (see FirebaseAuth).
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public interface AuthResult {
    @Nullable
    FirebaseUser getUser();
}

// Stand-in for Firebase Auth's provider data entry: only the email (see FirebaseAuth).
package com.google.firebase.auth;

public interface UserInfo {
    String getEmail();
}

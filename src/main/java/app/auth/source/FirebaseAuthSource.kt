/*
 * Provides email-and-password sign-in by wrapping FirebaseAuth in a new FirebaseSignInFlow for
 * each call.
 */
package app.auth.source

import com.google.firebase.auth.FirebaseAuth

class FirebaseAuthSource(val firebaseAuth: FirebaseAuth) : AuthRepository {
    override fun signInWithEmailAndPassword(email: String, password: String) =
        FirebaseSignInFlow(this, email, password).signIn()
}

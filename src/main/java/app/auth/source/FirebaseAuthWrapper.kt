/*
 * Sends password reset emails through FirebaseAuth, creating a new PasswordResetFlow for each
 * request.
 */
package app.auth.source

import com.google.firebase.auth.FirebaseAuth

class FirebaseAuthWrapper(val firebaseAuth: FirebaseAuth) : PasswordResetRepository {
    override fun sendPasswordResetEmail(email: String) = PasswordResetFlow(this, email).resetPassword()
}

/*
 * Turns one Firebase email-and-password sign-in into a cold flow of Result values.
 */
package app.auth.source

import com.google.firebase.auth.AuthResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await

class FirebaseSignInFlow(
    private val source: FirebaseAuthSource,
    private val email: String,
    private val password: String
) {
    fun signIn(): Flow<Result<AuthResult>> = flow {
        try {
            // Collecting again repeats the sign-in, and any exception from the task becomes a
            // failure Result.
            val result = source.firebaseAuth
                .signInWithEmailAndPassword(email, password)
                .await()
            emit(Result.success(result))
        } catch (e: Exception) {
            emit(Result.failure<AuthResult>(e))
        }
    }
}

/*
 * Exposes a Firebase password reset email as a cold flow of Result, with success carrying Unit.
 */
package app.auth.source

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await

class PasswordResetFlow(
    private val source: FirebaseAuthWrapper,
    private val email: String
) {
    fun resetPassword(): Flow<Result<Unit>> = flow {
        try {
            // await suspends until the reset email task completes.
            source.firebaseAuth.sendPasswordResetEmail(email).await()
            emit(Result.success(Unit))
        } catch (e: Exception) {
            emit(Result.failure<Unit>(e))
        }
    }
}

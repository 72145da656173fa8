package app.auth.source

import kotlinx.coroutines.flow.Flow

/** Sends the password reset mail, answered by one result per collection. */
interface PasswordResetRepository {
    fun sendPasswordResetEmail(email: String): Flow<Result<Unit>>
}

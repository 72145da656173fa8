package app.auth.source

import com.google.firebase.auth.AuthResult
import kotlinx.coroutines.flow.Flow

/** Email and password sign-in, answered by one result per collection. */
interface AuthRepository {
    fun signInWithEmailAndPassword(email: String, password: String): Flow<Result<AuthResult>>
}

package app.auth.source

import com.dralalin.stagvpn.server.response.DefaultResponse
import kotlinx.coroutines.flow.Flow

/** Logs the user out on the backend, answered by one result per collection. */
interface LogoutRepository {
    fun logout(): Flow<Result<DefaultResponse>>
}

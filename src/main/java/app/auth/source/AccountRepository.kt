package app.auth.source

import com.dralalin.stagvpn.server.response.DefaultResponse
import kotlinx.coroutines.flow.Flow

/** The account screen's repository: it logs the user out on the backend, one result per collection. */
interface AccountRepository {
    fun logout(): Flow<Result<DefaultResponse>>
}

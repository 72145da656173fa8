/*
 * Fetches the remote configuration over the "main" Retrofit instance and passes the result to one
 * of the supplied callbacks, with up to four attempts. The checks run in a fixed order: suspended
 * user, then maintenance, then required update, then the server fetch and success, so a suspended
 * account is reported even during maintenance. A non-success body and a thrown exception each use
 * up one attempt. The view model's loading flag is cleared once the loop ends, but not when a
 * cancellation is rethrown.
 */
package app.account

import com.dralalin.stagvpn.model.Config
import com.dralalin.stagvpn.server.api.App
import com.dralalin.stagvpn.viewmodel.SplashViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.awaitResponse

class FetchConfigCoroutine(
    private val viewModel: SplashViewModel,
    private val onSuspendedUser: () -> Unit,
    private val onMaintenance: () -> Unit,
    private val onUpdateRequired: (Boolean) -> Unit,
    private val onSuccess: (Config) -> Unit,
    private val onError: (String) -> Unit
) {
    suspend operator fun invoke() {
        var retryCount = 0
        val maxAttempts = 4

        // The error callback is reported only once, when the last attempt fails
        while (retryCount < maxAttempts) {
            try {
                // Each attempt creates the service again from the shared API client, and
                // awaitResponse suspends until the HTTP call completes.
                val response = viewModel.apiClient.getRetrofitInstance("main")
                    .create(App::class.java)
                    .getConfig()
                    .awaitResponse()

                // An HTTP error status and a null body both leave config null, which the else
                // branch below counts as a failed attempt.
                val config = if (response.isSuccessful) {
                    response.body()
                } else null

                if (config?.isSuccess == true) {
                    val originalConfig = config.config

                    if (originalConfig.suspend_user == 1) {
                        onSuspendedUser()
                        break
                    }

                    if (originalConfig.maintenance == 1) {
                        onMaintenance()
                        break
                    }

                    // For example, an installed versionCode of 41 against an app_version of 42
                    // takes the update path and skips the server fetch.
                    val versionCode = viewModel.context.packageManager.getPackageInfo(viewModel.context.packageName, 0).versionCode
                    // An installed version below app_version stops here. The flag tells the
                    // callback whether the update is mandatory; its dialog is built on the main thread.
                    if (versionCode < originalConfig.app_version) {
                        withContext(Dispatchers.Main) { onUpdateRequired(originalConfig.is_required_app_update == 1) }
                        break
                    }

                    // onSuccess is invoked only after fetchServers returns.
                    viewModel.fetchServers(originalConfig)
                    onSuccess(originalConfig)
                    break
                } else {
                    retryCount++
                    if (retryCount == maxAttempts) {
                        // With maxAttempts at 4, the fourth failure raises retryCount to 4, so the
                        // server message, or a fixed text, is reported once.
                        onError(config?.message ?: "Something went wrong")
                    }
                }
            } catch (e: CancellationException) {
                // A cancelled caller ends the loop at once; nothing more is reported.
                throw e
            } catch (e: Exception) {
                retryCount++
                if (retryCount == maxAttempts) {
                    onError("Something went wrong")
                }
            }
        }
        viewModel._isLoading.value = false
    }
}

/*
 * Fetches the start-screen configuration on the IO dispatcher, passing the view model and five
 * handler objects built on the activity. Only the success handler receives the device ID.
 */
package app.callbacks

import app.account.FetchConfigCoroutine
import com.dralalin.stagvpn.activity.StartActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun splashLoadCoroutine(activity: StartActivity, androidId: String) {
    val viewModel = activity.viewModel.value
    val onSuspendedUser = StartActivityInitAction(activity, 1)
    val onMaintenance = StartActivityInitAction(activity, 0)
    val onUpdateRequired = StartActivityUpdateHandler(activity, 0)
    val onSuccess = ConfigResultHandler(0, androidId, activity)
    val onError = StartActivityUpdateHandler(activity, 1)
    // Switching to IO keeps the network fetch off the main thread.
    withContext(Dispatchers.IO) {
        FetchConfigCoroutine(
            viewModel,

            onSuspendedUser,
            onMaintenance,
            onUpdateRequired,
            onSuccess,
            onError
        )()
    }
}

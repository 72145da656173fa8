package app.callbacks

import app.account.FetchConfigCoroutine
import com.dralalin.stagvpn.activity.StartActivity
import com.dralalin.stagvpn.viewmodel.SplashViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The handlers are built on the caller's thread first. Only the config fetch itself moves to
 * Dispatchers.IO.
 */
suspend fun splashLoadCoroutine(activity: StartActivity, androidId: String) {
    val target = activity.viewModel.value as SplashViewModel
    val action = StartActivityInitAction(activity, 1)
    val warning = StartActivityInitAction(activity, 0)
    val error = StartActivityUpdateHandler(activity, 0)
    val callback = ConfigResultHandler(0, androidId, activity)
    val finalAction = StartActivityUpdateHandler(activity, 1)
    // withContext suspends this coroutine until fetchConfigCoroutine returns.
    withContext(Dispatchers.IO) {
        FetchConfigCoroutine(
            target,

            action,
            warning,
            error,
            callback,
            finalAction
        )()
    }
}

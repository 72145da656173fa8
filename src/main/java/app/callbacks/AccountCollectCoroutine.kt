/*
 * Renders each account UI state onto the account screen until the collecting coroutine is
 * cancelled.
 */
package app.callbacks

import com.dralalin.stagvpn.activity.AccountActivity

suspend fun accountCollectCoroutine(activity: AccountActivity) {
    activity.viewModel.value.uiStateFlow
        .collect(StateCollector(activity, 0))
}

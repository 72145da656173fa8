/*
 * Suspends while collecting the view model's UI states into a StateCollector.
 */
package app.callbacks

import com.dralalin.stagvpn.activity.LoginActivity

internal suspend fun LoginActivity.flowCollectCoroutine() {
    viewModel.uiStateFlow.collect(StateCollector(this, 1))
}

/*
 * Suspends while collecting the registration view model's UI state flow, handing each value to a
 * StateCollector with code 2.
 */
package app.callbacks

import com.dralalin.stagvpn.activity.RegistrationActivity

class RegistrationStateCollector(private val activity: RegistrationActivity) {
    suspend fun run() {
        activity.viewModel.value.uiStateFlow.collect(StateCollector(activity, 2))
    }
}

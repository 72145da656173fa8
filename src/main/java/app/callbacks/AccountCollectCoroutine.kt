package app.callbacks

import com.dralalin.stagvpn.activity.AccountActivity
import com.dralalin.stagvpn.viewmodel.AccountViewModel

/**
 * This suspends for as long as the flow is collected. Each state is rendered by case 0.
 */
suspend fun accountCollectCoroutine(activity: AccountActivity) {
    (activity.viewModel.value as AccountViewModel).uiStateFlow
        .collect(StateCollector(activity, 0))
}

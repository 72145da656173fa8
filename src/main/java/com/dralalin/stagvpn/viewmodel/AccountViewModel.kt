package com.dralalin.stagvpn.viewmodel

import app.account.AccountUiState
import analytics.AnalyticsManager
import android.provider.Settings
import androidx.lifecycle.ViewModel
import com.dralalin.stagvpn.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import repositories.AccountRepository
import repositories.AccountRepositoryImpl
import app.util.CommonUtils

class AccountViewModel(private val repository: AccountRepository) : ViewModel() {

    /**
     * These placeholder values are all replaced in init before any collector can read them.
     */
    private val _uiState = MutableStateFlow(AccountUiState("", "", "", "", null, false, false, null, false))
    val uiStateFlow = _uiState.asStateFlow()

    init {
        // This cast requires an AccountRepositoryImpl; any other repository throws
        // ClassCastException.
        val context = (repository as AccountRepositoryImpl).context
        // The defaults make missing preferences give "" or "1/1 devices"; with counts 2 and 3
        // sessionID reads "2/3 devices". ANDROID_ID may be null. An unknown or missing package id
        // gives an empty packageName. The three packages share premiumPrice and differ only in the
        // duration text.
        _uiState.value = _uiState.value.copy(
            userName = AnalyticsManager.preferences.getString("user_name", "")!!,
            userDomain = AnalyticsManager.preferences.getString("user_email", "")!!,
            deviceID = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            ),
            sessionID =
                "${AnalyticsManager.preferences.getInt(
                    "device_count",
                    1)}/${AnalyticsManager.preferences.getInt(
                    "max_login_device",
                    1)} devices",
            isFreeTrialUsed = CommonUtils.ensureFlagSet(),
            packageName = when (AnalyticsManager.preferences.getString("subscribe_package_id", "")) {
                "package_1" -> String.format(
                    "%s / %s", AnalyticsManager.preferences.getString("premiumPrice", ""),
                    context.getString(R.string.package_1_price_title_duration)
                )

                "package_2" -> String.format(
                    "%s / %s", AnalyticsManager.preferences.getString("premiumPrice", ""),
                    context.getString(R.string.package_2_price_title_duration)
                )

                "package_3" -> String.format(
                    "%s / %s", AnalyticsManager.preferences.getString("premiumPrice", ""),
                    context.getString(R.string.package_3_price_title_duration)
                )

                else -> ""
            }
        )
    }
}

package com.dralalin.stagvpn.viewmodel

import app.account.AccountUiState
import com.dralalin.stagvpn.until.MyPref
import android.provider.Settings
import androidx.lifecycle.ViewModel
import com.dralalin.stagvpn.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.auth.source.AccountRepository
import app.auth.source.AuthRemoteSource
import app.util.CommonUtils

class AccountViewModel(val repository: AccountRepository) : ViewModel() {

    /**
     * These placeholder values are all replaced in init before any collector can read them.
     */
    val _uiState = MutableStateFlow(AccountUiState("", "", "", "", null, false, false, null, false))
    val uiStateFlow = _uiState.asStateFlow()

    init {
        // This cast requires an AuthRemoteSource; any other repository throws
        // ClassCastException.
        val context = (repository as AuthRemoteSource).context
        // The defaults make missing preferences give "" or "1/1 devices"; with counts 2 and 3
        // deviceLimit reads "2/3 devices". ANDROID_ID may be null. An unknown or missing package id
        // gives an empty packageInfo. The three packages share premiumPrice and differ only in the
        // duration text.
        _uiState.value = _uiState.value.copy(
            userName = MyPref.preferences.getString("user_name", "")!!,
            userEmail = MyPref.preferences.getString("user_email", "")!!,
            deviceId = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            ),
            deviceLimit =
                "${MyPref.preferences.getInt(
                    "device_count",
                    1)}/${MyPref.preferences.getInt(
                    "max_login_device",
                    1)} devices",
            isPremium = CommonUtils.ensureFlagSet(),
            packageInfo = when (MyPref.preferences.getString("subscribe_package_id", "")) {
                "package_1" -> String.format(
                    "%s / %s", MyPref.preferences.getString("premiumPrice", ""),
                    context.getString(R.string.package_1_price_title_duration)
                )

                "package_2" -> String.format(
                    "%s / %s", MyPref.preferences.getString("premiumPrice", ""),
                    context.getString(R.string.package_2_price_title_duration)
                )

                "package_3" -> String.format(
                    "%s / %s", MyPref.preferences.getString("premiumPrice", ""),
                    context.getString(R.string.package_3_price_title_duration)
                )

                else -> ""
            }
        )
    }
}

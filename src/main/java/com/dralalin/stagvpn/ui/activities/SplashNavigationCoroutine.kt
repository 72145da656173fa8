/*
 * Runs the splash sequence. It returns at once when no API response is cached. Otherwise it fades
 * in the logo, waits three seconds, and opens MainActivity on later launches or OnBoardingActivity
 * on the first, then finishes the splash.
 */
package com.dralalin.stagvpn.ui.activities

import android.content.Intent
import com.dralalin.stagvpn.R
import com.dralalin.stagvpn.helper.cache.AppPreferences
import com.dralalin.stagvpn.util.Common
import kotlinx.coroutines.delay

suspend fun SplashActivity.runSplashNavigation() {
    val apiResponse = AppPreferences.apiResponse ?: return
    // The !! throws NullPointerException when the cached response has no settings, so a cached
    // response must carry them.
    val settings = apiResponse.settings!!
    settings.admobSettings.toString()

    Common.shouldConnect = false

    val logo = binding.splashLogo
    Common.fadeIn(logo)

    delay(3000L)

    if (AppPreferences.isNotFirstTime) {
        startActivity(Intent(this, MainActivity::class.java))
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        finish()
    } else {
        startActivity(Intent(this, OnBoardingActivity::class.java))
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        finish()
    }
}

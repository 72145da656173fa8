/*
 * Finishes the splash activity after a two-second wait.
 */
package com.dralalin.stagvpn.ui.activities

import kotlinx.coroutines.delay

suspend fun SplashActivity.runSplashTimeout() {
    delay(2000L)
    finish()
}

/*
 * Runs one fixed callback on the handler, chosen by kind: kind 0 passes the ad wrapped in a
 * ProviderHolder to b, and every other kind reports a different AdError through e.
 */
package app.ads

import com.google.ads.mediation.chartboost.h
import errors.AdError
import events.ProviderHolder
import sdk.Ad

internal class AdCallbackLambda(private val handler: h, private val ad: Ad, private val kind: Int) : () -> Unit {
    override fun invoke(): Unit = when (kind) {
        0 -> {
            handler.b(ProviderHolder(ad), AdError(5, 0))
            Unit
        }
        1 -> {
            handler.e(AdError(2, 2))
            Unit
        }
        else -> {
            handler.e(AdError(6, 2))
            Unit
        }
    }
}

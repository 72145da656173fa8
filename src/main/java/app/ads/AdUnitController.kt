/*
 * Defines an ad unit that forwards its collaborators to AdUnitBase with the option fixed to
 * AdOptions.M, and that ignores incoming messages.
 */
package app.ads

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference

/**
 * uiPoster is kept as a property but not passed to the base, while sdkConfig is both stored here
 * and passed on.
 */
class AdUnitController(
    adUnitLoader: AdRequest,
    adUnitRenderer: AdPlacement,
    val uiPoster: Metrics,
    val sdkConfig: AtomicReference<*>,
    backgroundExecutor: ScheduledExecutorService,
    adApiCallbackSender: AdApiCallbackSender,
    session: SessionPreferences,
    base64Wrapper: SessionData,
    eventTracker: AdCallback2
) : AdUnitBase(
    adUnitLoader,
    adUnitRenderer,
    sdkConfig,
    backgroundExecutor,
    adApiCallbackSender,
    session,
    base64Wrapper,
    eventTracker,
    AdOptions.M
) {

    override fun onMessage(message: String) {
        // Messages are not handled by this ad unit type.
    }
}

/*
 * Forwards its arguments to BaseAdView under the base class's parameter names and wraps the given
 * ImpressionTracker in a kind-0 ActionHandler with a new SessionConfig, so bridge commands yield
 * AdContainerView instances.
 */
package app.ads

import android.content.Context

abstract class AbstractHtmlAdView(
    context: Context?,
    html: String,
    callback: SessionTimeoutTask,
    impressionInterface: AdConfig,
    baseUrl: String?,
    nativeBridgeCommand: ImpressionTracker,
    eventTracker: RequestCallback,
    viewFactory: Function1<Any?, Any?>?
) : BaseAdView(
    context = context,
    html = html,
    impressionCallback = callback,
    callback = impressionInterface,
    baseUrl = baseUrl,
    eventTracker = eventTracker,
    viewFactory = viewFactory,
    nativeBridgeCommand = ActionHandler(

        0, nativeBridgeCommand,
        SessionConfig()
    )
) {
}

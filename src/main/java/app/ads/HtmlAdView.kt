/*
 * A concrete HTML ad view that uses ComponentFactory.DEFAULT as its view factory. On creation it
 * attaches its web view container, stamps the session start time in wall-clock milliseconds, and
 * only then schedules the session timeout.
 */
package app.ads

import android.content.Context

class HtmlAdView(

    context: Context?,
    html: String,
    callback: SessionTimeoutTask,
    impressionInterface: AdConfig,
    baseUrl: String?,
    nativeBridgeCommand: ImpressionTracker,
    eventTracker: RequestCallback
) : AbstractHtmlAdView(
    context = context,
    html = html,
    callback = callback,
    impressionInterface = impressionInterface,
    baseUrl = baseUrl,
    nativeBridgeCommand = nativeBridgeCommand,
    eventTracker = eventTracker,
    viewFactory = ComponentFactory.DEFAULT
) {
    init {
        addView(this.webViewContainer)
        val session = callback.session
        session.startTime = System.currentTimeMillis()
        callback.scheduleTimeout()
    }
}

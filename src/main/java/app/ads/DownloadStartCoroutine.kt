/*
 * Waits out the rest of the retry interval, clears pendingJob, then starts the downloader, logging
 * any IllegalStateException instead of rethrowing it.
 */
package app.ads

import kotlinx.coroutines.delay

internal suspend fun startDownload(downloader: Downloader) {
    val config = downloader.settings
    val current = System.currentTimeMillis()
    // For example, with a 5000 ms interval and a last attempt 2000 ms ago, this waits 3000 ms; a
    // negative value makes delay return at once.
    val delayTime: Long = config.retryInterval() - (current - config.lastAttemptTime)
    delay(delayTime)
    downloader.pendingJob = null

    try {
        downloader.start()
    } catch (e: IllegalStateException) {
        logError("Cannot start download", e)
    }
}

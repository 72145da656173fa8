/*
 * Only downloader and videoRepository become properties; timeSource and adType are plain
 * constructor parameters.
 */
package app.ads

class VideoAdLoader(
    val downloader: Tracker,
    timeSource: TimeSource,
    val videoRepository: ClockProvider,
    adType: BaseRequest,
)

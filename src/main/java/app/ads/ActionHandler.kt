/*
 * A single one-argument function object whose kind picks what it does with its argument. Kind 0
 * wraps a View in an AdContainerView, 1 reports a pending event to a listener, 2 records and
 * closes an impression click, 3 cleans a cache scope when a file name matches, and any other kind
 * completes a future. Both payload and extra are cast to whatever the chosen kind expects, so the
 * values passed at construction must match the kind or invoke throws ClassCastException.
 */
package app.ads

import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import errors.ErrorInfo
import files.FileCleaner
import kotlinx.coroutines.Deferred
import scope.CacheScope
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

class ActionHandler(
    val kind: Int,
    val payload: Any?,
    val extra: Any?
) : Lambda<Any>(1), Function1<Any?, Any> {
    /**
     * The runtime type of i depends on kind: a View, a Listener, an AdConfig, a nullable file
     * name, or a nullable Throwable for the future-completing branch.
     */
    override fun invoke(i: Any?): Any {
        when (this.kind) {
            0 -> {
                val adView = i as View

                return AdContainerView(
                    adView,
                    this.payload as ImpressionTracker,
                    this.extra as SessionConfig
                )
            }

            1 -> {
                val listener = i as Listener
                val event = this.payload as PendingEvent
                listener.report(event.key(), event.value(), this.extra as ErrorInfo)
                return Unit
            }

            2 -> {
                val bannerAd = i as AdConfig
                val impressionInfo = bannerAd.session
                val unit = Unit
                val impressionInfo2 = impressionInfo

                // unit2 is Unit only when the session existed and was recorded and closed; a null
                // session leaves it null, which triggers the log below.
                val unit2: Unit? = if (impressionInfo2 != null) {
                    val userInfo = impressionInfo2.dependencies
                    impressionInfo2.recordClick(
                        userInfo.impressionId,
                        userInfo.layout.width,
                        userInfo.layout.height
                    )
                    // The session is closed right after its click is recorded, using the width and
                    // height taken from its own layout dependencies.
                    impressionInfo2.close()
                    unit
                } else {
                    null
                }

                if (unit2 == null) {
                    Logger.info(
                        "Missing impression on impression click success callback ",
                        null
                    )
                }

                // The success message is logged whether or not a session was found.
                val message = "Url impression callback success: " + (this.extra as String)
                val impressionViewHandle = this.payload as ImpressionView
                impressionViewHandle.log(message)
                return unit
            }

            3 -> {
                val fileName = i as String?
                val unit = Unit
                // A null file name never equals the payload File's name, so nothing is cleaned for
                // it.
                if (fileName == (this.payload as File).name) {
                    val scope = this.extra as CacheScope
                    FileCleaner.clean(scope, unit)
                }

                return unit
            }

            else -> {
                // Completes the future with the outcome of the deferred.
                val ex = i as Throwable?
                val holder = this.payload as CallbackToFutureAdapter.Completer<Any?>

                // A null throwable means the deferred finished normally; getCompleted then returns
                // its value, and would throw IllegalStateException if the deferred had not
                // completed.
                if (ex != null) {
                    // Cancellation cancels the wrapped future instead of storing the exception, so
                    // callers see a cancelled future rather than a failed one.
                    if (ex is CancellationException) {
                        // attemptedSetting is set before the attempt, so it is true even if the
                        // delegate was already completed and rejects the cancel.
                        holder.attemptedSetting = true
                        val completer = holder.future
                        if (completer != null && completer.delegate.cancel(true)) {
                            // The holder's references are cleared only when the delegate accepted
                            // the outcome; a rejected attempt leaves tag and futures in place.
                            holder.tag = null
                            holder.future = null
                            holder.cancellationFuture = null
                        }

                    } else {

                        holder.attemptedSetting = true
                        val fut = holder.future
                        if (fut != null && fut.delegate.setException(ex)) {
                            holder.tag = null
                            holder.future = null
                            holder.cancellationFuture = null
                        }
                    }

                } else {
                    val result = (this.extra as Deferred<*>).getCompleted()
                    holder.attemptedSetting = true
                    val complter = holder.future
                    if (complter != null && complter.delegate.set(result)) {
                        holder.tag = null
                        holder.future = null
                        holder.cancellationFuture = null
                    }
                }

                return Unit
            }
        }

    }
}

/*
 * Builds a ScheduledRequestRunner from nine untyped arguments by casting each, in order, to the
 * matching parameter type, so a wrong type or a null throws before the runner exists.
 */
package app.ads

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference

internal object TaskFactory :
    kotlin.jvm.internal.a_2(ScheduledRequestRunner::class.java),
    Function9<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, p6: Any?, p7: Any?, p8: Any?,
        p9: Any?): Any {
        return ScheduledRequestRunner(
            (p1 as AdRequest),
            (p2 as AdConfig),
            (p3 as UiPoster),
            (p4 as AtomicReference<ViewForRunnable>),
            (p5 as ScheduledExecutorService),
            (p6 as AdApiCallbackSender),
            (p7 as AdResponse),
            (p8 as SessionData),
            (p9 as AdCallback2)
            )
    }
  }

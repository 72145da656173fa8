package outcome

import android.os.OutcomeReceiver
import lifecycle.AppLifecycleManager
import kotlin.jvm.internal.Intrinsics

class ForwardingOutcomeReceiver(private val delegate: OutcomeReceiver<Any, Throwable>) : OutcomeReceiver<Any, Throwable> {

    override fun onError(error: Throwable) {
        // Errors never reach the delegate; this throws instead.
        androidx.work.a_2.q(error)
        Intrinsics.checkNotNullParameter(null, "error")
        throw NullPointerException()
    }

    override fun onResult(response: Any) {
        // Cast to Void before delivery; any other response type throws ClassCastException.
        AppLifecycleManager.deliver(delegate, response as Void)
    }
}

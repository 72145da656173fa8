package outcome

import android.os.OutcomeReceiver
import lifecycle.AppLifecycleManager
import kotlin.jvm.internal.Intrinsics

class ForwardingOutcomeReceiver(private val delegate: OutcomeReceiver<Any, Throwable>) : OutcomeReceiver<Any, Throwable> {

    override fun onError(error: Throwable) {
        // Errors go on to the delegate.
        androidx.work.a_2.q(error)
        Intrinsics.checkNotNullParameter(error, "error")
        delegate.onError(error)
    }

    override fun onResult(response: Any) {
        // Any response type is delivered as it is.
        AppLifecycleManager.deliver(delegate, response)
    }
}

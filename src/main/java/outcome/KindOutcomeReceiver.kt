/*
 * An OutcomeReceiver that passes each error or result to q and then checks that it is non-null.
 * kind is fixed at construction, and each callback branches on it. Both branches of each callback
 * make the same calls.
 */
package outcome

import android.os.OutcomeReceiver
import kotlin.jvm.internal.Intrinsics

// Both callbacks hand the outcome to q.
class KindOutcomeReceiver(kind: Int) : OutcomeReceiver<Any, Throwable> {
    /**
     * Set once in init and read by both callbacks.
     */
    val kind: Int

    init {
        this.kind = kind
    }

    public override fun onError(error: Throwable) {
        when (this.kind) {
            0 -> {
                androidx.work.a_2.q(error)
                // q gets the error first, then the parameter is checked.
                Intrinsics.checkNotNullParameter(error, "error")
            }

            else -> {
                androidx.work.a_2.q(error)
                Intrinsics.checkNotNullParameter(error, "error")
            }
        }
    }

    public override fun onResult(response: Any) {
        when (this.kind) {
            0 -> {
                androidx.work.a_2.q(response)
                Intrinsics.checkNotNullParameter(response, "response")
            }

            else -> {
                androidx.work.a_2.q(response)
                Intrinsics.checkNotNullParameter(response, "response")
            }
        }
    }
}

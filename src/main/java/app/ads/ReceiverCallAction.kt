/*
 * Runs one action on an untyped receiver chosen by kind: side-effect calls return Unit, while
 * kinds 1 and 2 return a Boolean.
 */
package app.ads

import androidx.room.N_2
import work.PendingTask

internal class ReceiverCallAction(private val kind: Int, private val receiver: Any?) : () -> Any {

    override fun invoke(): Any = when (kind) {
        0 -> {
            (receiver as AdViewBinder).update()
            Unit
        }
        1 -> true
        // Reports whether the network is connected, logging a message before returning false when
        // it is not.
        2 -> if ((receiver as ConnectivityMonitor).networkState.isConnected) {
            true
        } else {
            logError("Internet connection is not available.", null)
            false
        }
        3 -> { (receiver as N_2).onClosed(); Unit
        }
        // Kind 4 and every other unlisted kind, including negatives, execute the receiver as a
        // PendingTask.
        4 -> { (receiver as PendingTask).execute(); Unit
        }
        else -> { (receiver as PendingTask).execute(); Unit
        }
    }
}

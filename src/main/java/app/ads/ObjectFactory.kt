/*
 * Supplies zero-argument factories whose kind selects the result: an empty atomic holder, a
 * counter starting at zero, a view intent, tracker or poster objects, a shared holder instance, or
 * the device SDK level.
 */
package app.ads

import android.content.Intent
import android.os.Build
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Lambda

// Lambda-based factory; the kind selects which object invoke() creates
class ObjectFactory(arity: Int, val kind: Int) : Lambda<Any?>(arity), () -> Any? {
    // Singleton instances
    companion object {
        /**
         * Kinds 0 and 1 produce identical fresh empty references.
         */
        val referenceFirst = ObjectFactory(0, 0)
        val referenceSecond = ObjectFactory(0, 1)
        val counterFactory = ObjectFactory(0, 2)
        val intentFactory = ObjectFactory(0, 3)
        val instanceFactory = ObjectFactory(0, 4)
        val stateFactory = ObjectFactory(0, 5)
        val helperFactory = ObjectFactory(0, 6)
        val sdkVersionFactory = ObjectFactory(0, 7)
    }

    /**
     * Kinds 0 to 3, 5 and 6 build a new object per call. Every kind above 6 returns SDK_INT as a
     * boxed Int.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> AtomicReference<Any?>(null)
            1 -> AtomicReference<Any?>(null)
            2 -> AtomicInteger()
            3 -> Intent("android.intent.action.VIEW")
            // Unlike other branches, this returns the same object on every call.
            4 -> DefaultInstanceHolder.INSTANCE
            5 -> AdTracker()
            6 -> UiPoster()
            else -> Build.VERSION.SDK_INT
        }
    }
}

/*
 * Creates threads in one of two modes fixed by the constructor. Kind 0 names each thread with the
 * given prefix, and kind 1 lets the JDK default factory build the thread and then renames it.
 */
package app.ads

import app.util.ThreadFactoryConfig
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory : ThreadFactory {
    // 0: prefix-named threads, 1: threads from the default factory named for the billing library
    val kind: Int
    val namingPattern: Any
    /**
     * The counter starts at 1 and is shared by all calls, so threads are named prefix1, prefix2
     * and so on. getAndIncrement keeps the numbers distinct when calls run concurrently.
     */
    val threadCount = AtomicInteger(1)

    constructor(threadNamePrefix: String) {
        kind = 0
        namingPattern = threadNamePrefix
    }

    constructor(threadFactoryConfig: ThreadFactoryConfig) {
        kind = 1
        namingPattern = Executors.defaultThreadFactory()
    }

    override fun newThread(r: Runnable): Thread =
        when (kind) {
            0 -> Thread(r, (namingPattern as String) + threadCount.getAndIncrement())
            else -> (namingPattern as ThreadFactory).newThread(r).apply {
                name = "PlayBillingLibrary-" + threadCount.getAndIncrement()
            }
        }
}

/*
 * Holds the shared state of one download: its target, progress counters and an atomic lifecycle
 * state that starts as QUEUED. Subclasses must supply execute, while the other hooks do nothing or
 * return fixed values by default.
 */
package app.ads

import hashing.MD5Hasher
import network.NetworkResponse
import transfer.RequestContext
import java.io.File
import java.security.NoSuchAlgorithmException
import java.util.concurrent.atomic.AtomicReference

abstract class DownloadRequest(val queue: HttpMethod?, val uri: String, val priority: Int, val file: File?) {
    var startOffset: Long = 0
    var totalBytes: Long = 0
    var lastUpdateTime: Long = 0
    val state = AtomicReference(TaskState.QUEUED)

    var maxAttempts = 1

    /**
     * Only a request that is still QUEUED can be cancelled, and compare-and-set keeps a concurrent
     * state change from being overwritten.
     */
    fun cancel(): Boolean {
        while (true) {
            val current = state.get()
            when {
                // If the compare-and-set fails, the loop reads the state again; if the state has
                // meanwhile left QUEUED, the next pass returns false.
                current == TaskState.QUEUED -> if (state.compareAndSet(current, TaskState.CANCELED)) {
                    return true
                }
                else -> return false
            }
        }
    }

    open fun onProgress(uri: String, totalBytes: Long) {}

    abstract fun execute(x: RequestContext, h: HttpResponse)
    open fun handleResponse(result: Any?, response: HttpResponse?) {}
    open fun createResult(response: HttpResponse?): NetworkResponse = NetworkResponse(11, null, null)

    @Throws(NoSuchAlgorithmException::class)
    open fun createHasher(): MD5Hasher = MD5Hasher(null, null, null, 5)

}

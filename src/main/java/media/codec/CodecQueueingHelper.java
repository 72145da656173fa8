/*
 * Helper for queueing MediaCodec input on a HandlerThread. A static pool recycles CryptoBufferInfo
 * objects: obtain takes one from the pool or makes a new one. shutdown synchronises with the
 * handler thread before returning, which means handler must be set while running is true.
 */
package media.codec;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReference;

import messaging.MessageHandler;
import sync.AdLogger;

public final class CodecQueueingHelper {
    /**
     * Shared by every instance; it holds CryptoBufferInfo objects waiting for reuse.
     */
    public static final ArrayDeque pool = new ArrayDeque();
    public static final Object poolLock = new Object();
    public MessageHandler handler;
    public final MediaCodec codec;
    public boolean running;
    public final AdLogger conditionVariable;
    public final AtomicReference pendingError;
    public final HandlerThread thread;

    public CodecQueueingHelper(MediaCodec mediaCodec, HandlerThread newSingleThreadExecutor) {
        AdLogger conditionVariable = new AdLogger();
        this.codec = mediaCodec;
        this.thread = newSingleThreadExecutor;
        this.conditionVariable = conditionVariable;
        this.pendingError = new AtomicReference();
    }

    public static CryptoBufferInfo obtain() {
        synchronized (pool) {
            // Reuses the oldest pooled object when there is one; an empty pool allocates a new
            // one.
            if (!pool.isEmpty()) {
                return (CryptoBufferInfo) pool.removeFirst();
            }
        }
        return new CryptoBufferInfo();
    }

    public final void shutdown() {
        if (running) {
            try {
                Handler handler2 = handler;
                handler2.getClass();
                // Pending queue work is dropped first, so message 2 is not stuck behind old
                // requests.
                handler2.removeCallbacksAndMessages(null);
                AdLogger conditionVariable = this.conditionVariable;
                // Closed before the message is sent, so block() cannot return early from an
                // earlier open.
                conditionVariable.close();
                Handler handler3 = handler;
                handler3.getClass();
                handler3.obtainMessage(2).sendToTarget();
                // waits until the handler thread has processed message 2
                conditionVariable.block();
            } catch (InterruptedException e) {
                // Restores the interrupt flag before rethrowing as an unchecked exception.
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
    }
}

/*
 * Supplies an unstarted HandlerThread whose name is built from a fixed prefix and trackingId.
 */
package media.codec;

import adapter.ThreadNameFactory;

import android.os.HandlerThread;

import supplier.ThreadSupplier;

public final class HandlerThreadSupplier implements ThreadSupplier {
    public final int kind;
    public final int trackingId;

    public HandlerThreadSupplier(int trackingId, int kind) {
        this.kind = kind;
        this.trackingId = trackingId;
    }

    @Override
    public final Object get() {
        // Kind 0 names an async-adapter thread; any other kind names a queueing thread.
        switch (kind) {
            case 0:
                return new HandlerThread(ThreadNameFactory.createThreadName(trackingId, "ExoPlayer:MediaCodecAsyncAdapter:"));
            default:
                return new HandlerThread(ThreadNameFactory.createThreadName(trackingId, "ExoPlayer:MediaCodecQueueingThread:"));
        }

    }
}

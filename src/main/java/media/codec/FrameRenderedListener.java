/*
 * Forwards MediaCodec frame-rendered callbacks to a FrameReleaseHandler. The mode picks which
 * adapter type is expected, but both modes then do the same thing. Below API 30 the timestamp is
 * posted to the front of the handler's queue; from API 30 onward the handler is called directly on
 * the callback thread. The nanoTime argument is not used.
 */
package media.codec;

import adapter.AdLayoutInfo;
import adapter.ThreadNameFactory;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.Message;

import util.Util;
import video.FrameReleaseHandler;

public final class FrameRenderedListener implements MediaCodec.OnFrameRenderedListener {
    /**
     * 0 expects a ThreadNameFactory adapter; any other value expects an AdLayoutInfo.
     */
    public final int mode;
    public final MediaCodecAdapter adapter;
    public final FrameReleaseHandler listener;

    public FrameRenderedListener(MediaCodecAdapter codecAdapter, FrameReleaseHandler frameCallback, int i) {
        this.mode = i;
        this.adapter = codecAdapter;
        this.listener = frameCallback;
    }

    @Override
    public final void onFrameRendered(MediaCodec mediaCodec, long presentationTimeUs, long nanoTime) {
        switch (this.mode) {
            case 0:
                ((ThreadNameFactory) this.adapter).getClass();
                FrameReleaseHandler frameHandler = this.listener;
                if (Util.sdkInt < 30) {
                    // the 64-bit timestamp is carried in the message's two int arguments
                    Handler handler = frameHandler.handler;
                    // Example: 5,000,000,000 µs splits into high word 1 and low word 705,032,704,
                    // the bits left over after subtracting 2^32.
                    handler.sendMessageAtFrontOfQueue(Message.obtain(handler, 0, (int) (presentationTimeUs >> 32), (int) presentationTimeUs));
                    return;
                } else {
                    frameHandler.onFrameReleased(presentationTimeUs);
                    return;
                }
            default:
                ((AdLayoutInfo) this.adapter).getClass();
                FrameReleaseHandler frameHandler2 = this.listener;
                if (Util.sdkInt < 30) {
                    Handler handler2 = frameHandler2.handler;
                    handler2.sendMessageAtFrontOfQueue(Message.obtain(handler2, 0, (int) (presentationTimeUs >> 32), (int) presentationTimeUs));
                    return;
                } else {
                    frameHandler2.onFrameReleased(presentationTimeUs);
                    return;
                }
        }
    }
}

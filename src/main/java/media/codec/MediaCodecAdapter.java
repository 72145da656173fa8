/*
 * Common interface over a MediaCodec, so callers can dequeue, fill, queue and release buffers, and
 * change output settings, without tying themselves to one adapter implementation.
 * FrameRenderedListener casts the adapter it holds to particular implementations.
 */
package media.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.nio.ByteBuffer;

import decoder.CryptoConfig;
import video.FrameReleaseHandler;

public interface MediaCodecAdapter {

    int dequeueInputBufferIndex();

    int dequeueOutputBufferIndex(MediaCodec.BufferInfo mediaCodecInfo);

    /**
     * Frame-render events go to the given FrameReleaseHandler, with the Handler supplied alongside
     * it.
     */
    void setOnFrameRenderedListener(FrameReleaseHandler listener, Handler handler);

    ByteBuffer getOutputBuffer(int i);

    ByteBuffer getInputBuffer(int i);

    MediaFormat getOutputFormat();

    void queueInputBuffer(int index, long l, int i, int i2);

    /**
     * The secure variant takes a CryptoConfig with the presentation time, unlike the plain
     * queueInputBuffer.
     */
    void queueSecureInputBuffer(int index, CryptoConfig cryptoConfig, long presentationTimeUs);

    void flush();

    void release();

    void releaseOutputBuffer(int i, boolean z);

    void setOutputSurface(Surface surface);

    void setOutputTimestamp(int i2, long j);

    void setParameters(Bundle bundle);

    void skipOutputBuffer(int index);

}

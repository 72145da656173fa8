/*
 * Holds the parameters of one queued input buffer plus a reusable CryptoInfo, recycled through
 * CodecQueueingHelper's pool.
 */
package media.codec;

import android.media.MediaCodec;

public final class CryptoBufferInfo {
    public final MediaCodec.CryptoInfo cryptoInfo;
    public int flags;
    public int index;
    public int offset;
    public long presentationTimeUs;
    public int size;

    public CryptoBufferInfo() {
        cryptoInfo = new MediaCodec.CryptoInfo();
    }
}

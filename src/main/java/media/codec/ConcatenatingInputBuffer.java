/*
 * Input buffer that batches several samples into one contiguous buffer.
 */
package media.codec;

import decoder.InputBuffer;
import util.Assertions;

import java.nio.ByteBuffer;

public final class ConcatenatingInputBuffer extends InputBuffer {
    /**
     * Time of the most recently appended sample; it is kept across clear().
     */
    public long lastTimeUs;
    public int bufferCount;
    public int maxBufferCount;

    @Override
    public final void clear() {
        super.clear();
        bufferCount = 0;
    }

    public ConcatenatingInputBuffer(int i) {
        super(i);
    }

    /**
     * Tries to add one sample and returns true if it was merged, false if a new batch is needed.
     */
    public final boolean append(InputBuffer buffer) {
        // Buffers with flags 1073741824, 268435456 or 4 may never be merged.
        Assertions.checkArgument(!buffer.hasFlag(1073741824));
        Assertions.checkArgument(!buffer.hasFlag(268435456));
        Assertions.checkArgument(!buffer.hasFlag(4));
        // The first sample is always accepted. Later samples need room under maxBufferCount and
        // the same Integer.MIN_VALUE flag state as this batch.
        if (bufferCount <= 0 || (bufferCount < maxBufferCount && buffer.hasFlag(Integer.MIN_VALUE) == hasFlag(Integer.MIN_VALUE))) {
            ByteBuffer byteBuffer = buffer.data;
            // the size limit only applies once this buffer already holds a sample
            if (bufferCount <= 0 || byteBuffer == null || this.data == null || this.data.position() + byteBuffer.remaining() <= 3072000) {
                int i = bufferCount;
                bufferCount = i + 1;
                // The batch takes the first sample's timestamp, and flag 1 from that sample as
                // well.
                if (i == 0) {
                    timeUs = buffer.timeUs;
                    if (buffer.hasFlag(1)) {
                        flags = 1;
                    }
                }
                if (buffer.hasFlag(Integer.MIN_VALUE)) {
                    flags = Integer.MIN_VALUE;
                }
                if (byteBuffer != null) {
                    // Grows the backing buffer before the put, so the copy cannot overflow.
                    ensureSpaceForWrite(byteBuffer.remaining());
                    data.put(byteBuffer);
                }
                lastTimeUs = buffer.timeUs;
                return true;
            }
        }
        return false;
    }
}

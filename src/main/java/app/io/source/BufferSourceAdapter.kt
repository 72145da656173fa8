/*
 * Reads bytes out of an Okio Buffer for the ByteSource interface, consuming whatever it returns.
 * Running out of data is reported as IndexOutOfBoundsException, either translated from Okio's
 * EOFException or raised directly when a read returns -1. writeTo works on the buffer's segment
 * chain itself instead of going through the public read methods.
 */
package app.io.source

import app.io.ByteSource
import okio.Buffer
import okio.SegmentPool
import okio.checkOffsetAndCount
import java.io.EOFException
import java.io.IOException
import java.io.OutputStream
import java.nio.ByteBuffer

class BufferSourceAdapter(
    val source: Buffer
) : ByteSource() {

    final override fun readUnsignedByte(): Int {
        return try {
            // toUByte maps the signed byte to 0..255, e.g. -1 becomes 255.
            source.readByte().toUByte().toInt()
        } catch (e: EOFException) {
            throw IndexOutOfBoundsException(e.message)
        }
    }

    final override fun bufferSize(): Int {
        // Number of bytes still held, narrowed to Int.
        return source.size.toInt()
    }

    final override fun skipBytes(count: Int) {
        try {
            source.skip(count.toLong())
        } catch (e: EOFException) {
            throw IndexOutOfBoundsException(e.message)
        }
    }

    final override fun peekBytes(byteCount: Int): ByteSource {
        val buffer = Buffer()
        // This moves byteCount bytes out of source into the new buffer, so they can no longer be
        // read through this adapter.
        buffer.write(source, byteCount.toLong())
        return BufferSourceAdapter(buffer)
    }

    final override fun close() = source.clear()

    final override fun readInto(buffer: ByteBuffer) {
        throw UnsupportedOperationException()
    }

    final override fun readFully(offset: Int, array: ByteArray, size: Int) {
        var off = offset
        var remaining = size
        while (remaining > 0) {
            // Buffer.read copies from at most one segment, so a 10000-byte request spanning two
            // 8192-byte segments takes two passes: 8192, then 1808.
            val read = source.read(array, off, remaining)
            if (read == -1) {
                throw IndexOutOfBoundsException("EOF trying to read ${remaining} bytes")
            }

            remaining -= read
            off += read
        }
    }

    // Drains whole segments straight into the stream, recycling each emptied one.
    @Throws(IOException::class)
    final override fun writeTo(output: OutputStream, byteCount: Int) = with(source) {
        var remaining = byteCount.toLong()
        // Fails when byteCount exceeds the buffered size, which guarantees that a segment exists
        // on every pass of the loop below.
        checkOffsetAndCount(size, 0L, remaining)

        var segment = head
        while (remaining > 0) {
            segment!!
            val bytesToWrite =
                minOf(remaining, (segment.limit - segment.pos).toLong()).toInt()

            output.write(segment.data, segment.pos, bytesToWrite)

            // Consuming the bytes in place keeps pos and size in step, so a partly written segment
            // stays at head for the next read.
            segment.pos += bytesToWrite
            size -= bytesToWrite
            remaining -= bytesToWrite.toLong()

            // Example: with 100 bytes requested and 60 in the head segment, 60 are written and the
            // emptied head is unlinked and pooled, then 40 come from the next segment.
            if (segment.pos == segment.limit) {
                val next = segment.pop()
                head = next
                SegmentPool.recycle(segment)
                segment = next
            }
        }
    }
}

/*
 * Adapts one of four byte targets to java.io.OutputStream, choosing behaviour per call from the
 * kind code fixed at construction. Each write, flush and close casts target to the type its kind
 * implies and forwards there, so a target whose type does not match kind fails with
 * ClassCastException on first use. Buffer and file targets are not closed by close; only the
 * buffered sink is.
 */
package app.io

import okio.Buffer
import okio.RealBufferedSink
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

// kind selects the wrapped target: 0 a byte writer, 1 a file stream, 2 a buffer, otherwise a buffered sink.
class BufferOutputStream(val target: Any, val kind: Int) : OutputStream() {

    constructor(target: FileOutputStream) : this(target, 1)

    @Throws(IOException::class)
    override fun close() = when (kind) {
        // Closing the buffered sink emits its remaining buffered bytes downstream and then closes
        // it.
        3 -> (target as RealBufferedSink).close()
        1, 2 -> {}
        else -> super.close()
    }

    @Throws(IOException::class)
    override fun flush() = when (kind) {
        2 -> {}
        3 -> with(target as RealBufferedSink) {
            // Flushing a closed sink is skipped rather than failing; the trailing Unit gives this
            // branch the same Unit result as the other branches.
            if (!closed) flush()

            Unit
        }
        1 -> (target as FileOutputStream).flush()
        else -> super.flush()
    }

    override fun toString() = when (kind) {
        3 -> "${target}.outputStream()".toString()
        2 -> "${target}.outputStream()".toString()
        else -> super.toString()
    }

    @Throws(IOException::class)
    final override fun write(byte: Int) {
        when (kind) {
            // A single byte is routed through the range write as a one-element array, so kind 0
            // also ends in ByteWriter.writeRange.
            0 -> write(byteArrayOf(byte.toByte()), 0, 1)
            1 -> (target as FileOutputStream).write(byte)
            2 -> (target as Buffer).writeByte(byte)
            else -> {
                with(target as RealBufferedSink) {
                    if (closed) throw IOException("closed")
                    // toByte keeps the low eight bits, e.g. 0x1FF becomes -1, which writeByte
                    // stores as 0xFF.
                    buffer.writeByte(byte.toByte().toInt())
                    // Pushes any segments that filled up to the underlying sink, leaving a partial
                    // tail buffered until flush or close.
                    emitCompleteSegments()
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun write(ba: ByteArray) = when (kind) {
        1 -> (target as FileOutputStream).write(ba)
        else -> super.write(ba)
    }

    @Throws(IOException::class)
    final override fun write(ba: ByteArray, off: Int, len: Int) {
        when (kind) {
            2 -> (target as Buffer).write(ba, off, len)
            1 -> (target as FileOutputStream).write(ba, off, len)
            // ByteWriter takes the offset first and the length last.
            0 -> (target as ByteWriter).writeRange(off, ba, len)
            else -> {
                with(target as RealBufferedSink) {
                    if (closed) throw IOException("closed")
                    buffer.write(ba, off, len)
                    emitCompleteSegments()
                }
            }
        }
    }
}

/*
 * Static helpers live in the companion object of an abstract class whose subclasses implement an
 * error callback and a result callback. None of the helpers read or write the companion's items or
 * mode fields, so they can be called in any order. A few form chains: poly1305Mac reads its key
 * and message blocks with readUnsignedInt32LE and writes the tag with writeLe32. consumeSei walks
 * SEI payloads and passes matching ones to consumeCcData, getColumnIndexOrThrow builds on
 * findColumnIndex, and instantiateGlideModule reports constructor failures through
 * throwInstantiationError.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.Log
import android.view.View
import android.view.ViewParent

import androidx.room.F_2
import androidx.room.J_2

import callback.TaskListener

import com.dralalin.stagvpn.model.Country
import com.dralalin.stagvpn.model.Server
import com.bumptech.glide.module.GlideModule

import concat.StringConcat

import de.blinkt.openvpn.core.OpenVPNService

import descriptor.ContextualDescriptor
import descriptor.Descriptor

import duration.TimeScale

import errors.StateException

import extractor.SampleOutput

import java.io.Reader
import java.io.StringWriter
import java.lang.reflect.InvocationTargetException
import java.net.URL

import jsonvalue.JsonLiteralValue
import jsonvalue.JsonNullValue
import jsonvalue.JsonValues

import media.ByteReader
import media.MediaLog


import results.LoadResult

import serialization.SerializerRegistry
import serialization.WrappedSourceLocation

import shape.CutCorner
import shape.ElevatedShapeDrawable
import shape.RoundedCorner

import strjoin.TextJoin

import tasks.IndexedTask

import typeref.ClassRef

import viewsupport.ViewElevations
import viewsupport.ViewStore

import vpnprofile.ConnectionProfile

/**
 * Subclasses must supply onError, which takes a Throwable, and onResult, which takes a LoadResult;
 * the class declares no instance state of its own.
 */
abstract class ComponentInitializer {
    abstract fun onError(error: Throwable)
    abstract fun onResult(result: LoadResult)


    companion object {
        var items: List<*>? = null
        const val MODE_DEFAULT = 0
        var mode = 2

        // The possibly null string is wrapped by JsonValues.primitive, and the result is passed to
        // builder.c with the key, so how null is stored depends on primitive.
        fun putStringValue(builder: J_2, key: String, value: String?) {
            builder.c(key, JsonValues.primitive(value))
        }

        // Copies the reader chunk by chunk into a StringWriter until read returns a negative
        // count; the reader is left open for the caller to close.
        fun readAll(reader: Reader): String {
            val writer = StringWriter()
            val buffer = CharArray(DEFAULT_BUFFER_SIZE)
            var read = reader.read(buffer)
            while (read >= 0) {
                writer.write(buffer, 0, read)
                read = reader.read(buffer)
            }
            return writer.toString()
        }

        // Sums the elevation of all parent views and hands it to the drawable when its overlay is enabled
        fun updateParentElevation(view: View, drawable: ElevatedShapeDrawable) {
            // Without an enabled overlay the method returns at once and the stored parentElevation
            // stays as it was.
            val overlay = drawable.shapeState.elevationOverlay
            if (overlay != null && overlay.enabled) {
                var parent: ViewParent? = view.getParent()
                var elevation = 0f
                // The loop climbs until it reaches a parent that is not a View, such as the root's
                // ViewParent, adding each View ancestor's elevation.
                while (parent is View) {
                    val viewMap = ViewStore.viewMap
                    elevation += ViewElevations.getElevation(parent)
                    parent = parent.getParent()
                }
                val state = drawable.shapeState
                // The comparison means updateZ runs only on a change; for example, parents at 2f
                // and 4f store 6f, and a second call on the same hierarchy does nothing.
                if (state.parentElevation != elevation) {
                    state.parentElevation = elevation
                    drawable.updateZ()
                }
            }
        }

        fun startVpnService(profile: ConnectionProfile, context: Context) {
            val packageName = context.packageName
            val vpnService = Intent(context, OpenVPNService::class.java)
            // Both extra keys are prefixed with the app's own package name, so the service reads
            // the profile UUID as a string and the version under matching keys.
            vpnService.putExtra(StringConcat.concat(packageName, ".profileUUID"), profile.uuid.toString())
            vpnService.putExtra("$packageName.profileVersion", profile.version)
            // API 26 and later hand the intent to com.onesignal.b_2.p, and older levels call
            // startService directly.
            if (Build.VERSION.SDK_INT >= 26)
                com.onesignal.b_2.p(context, vpnService)
            else
                context.startService(vpnService)
        }

        // Declared as returning Nothing so catch blocks can use it as an expression; the
        // reflective exception is kept as the cause.
        fun throwInstantiationError(originalClass: Class<*>, e: ReflectiveOperationException): kotlin.Nothing =
            throw RuntimeException(
                "Unable to instantiate GlideModule implementation for $originalClass",
                e
            )
        // Writes the low 32 bits least significant byte first, so 0x01020304 at offset 0 gives
        // bytes 04 03 02 01; higher bits are dropped, and offset+3 must be inside bytes.
        fun writeLe32(bytes: kotlin.ByteArray, value: Long, offset: kotlin.Int) {
            var remaining: Long = value
            for (index in 0 until 4) {
                bytes[offset + index] = (remaining and 255).toByte()
                remaining = remaining shr 8
            }
        }


        // The template is formatted with d_2.y only when the check fails, and the StateException
        // carries the code 12.
        fun checkArgument(errorMessageTemplate: kotlin.String, expression: kotlin.Boolean, errorMessageArg: kotlin.Any?) {
            if (!expression) {
                throw StateException(com.bumptech.glide.d_2.y(errorMessageTemplate, errorMessageArg), 12)
            }
        }



        fun getOrigin(url: URL): String = "${url.protocol}://${url.host}"
        fun checkNotNull(value: Any?, message: String) {
            if (value == null) {
                throw IllegalArgumentException(message)
            }
        }

        // Spans of the same class with exactly this range and exclusive-exclusive flags are
        // removed first, so repeated calls leave one span; overlapping spans or spans with other
        // flags stay.
        fun setUniqueSpan(builder: SpannableStringBuilder, what: Any, start: kotlin.Int, end: kotlin.Int) {
            for (span in builder.getSpans(start, end, what.javaClass)) {
                if (
                    builder.getSpanStart(span) == start &&
                    builder.getSpanEnd(span) == end &&
                    builder.getSpanFlags(span) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                ) {
                    builder.removeSpan(span)
                }
            }
            builder.setSpan(what, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }


        // Poly1305 authenticator of the message under a 32-byte key
        fun poly1305Mac(key: kotlin.ByteArray, message: kotlin.ByteArray): kotlin.ByteArray {
            // The first 16 key bytes become the multiplier r and the last 16 the value s added at
            // the end.
            if (key.size != 32) {
                throw IllegalArgumentException("The key length in bytes must be 32.")
            }
            // r is split into five 26-bit limbs at bit offsets 0, 26, 52, 78 and 104, read from
            // bytes 0, 3, 6, 9 and 12 with shifts 0 to 8; the masks also apply Poly1305's clamping
            // of r.
            val r0: Long = readUnsignedInt32LE(0, key) and 0x3ffffffL
            val r1: Long = (readUnsignedInt32LE(3, key) shr 2) and 0x3ffff03L
            val r2: Long = (readUnsignedInt32LE(6, key) shr 4) and 0x3ffc0ffL
            val r3: Long = (readUnsignedInt32LE(9, key) shr 6) and 0x3f03fffL
            val r4: Long = (readUnsignedInt32LE(12, key) shr 8) and 0xfffffL
            // Because 2^130 is congruent to 5 modulo 2^130−5, limb products that reach past bit
            // 130 fold back multiplied by 5, so these premultiplied limbs serve that purpose.
            val s1: Long = r1 * 5
            val s2: Long = r2 * 5
            val s3: Long = r3 * 5
            val s4: Long = r4 * 5
            // Seventeen bytes leave room for the 1 byte that follows up to 16 message bytes.
            val block = kotlin.ByteArray(17)
            var h0: Long = 0
            var h1: Long = 0
            var h2: Long = 0
            var h3: Long = 0
            var h4: Long = 0
            var i: kotlin.Int = 0
            // An empty message skips the loop, so h stays 0 and the tag equals s.
            while (i < message.size) {
                val min = minOf(16, message.size - i)
                System.arraycopy(message, i, block, 0, min)
                // The appended 1 marks the block's end: a full block puts it in byte 16, which the
                // top limb shifts by 24 to bit 128, and a short block zero-fills the rest so the 1
                // sits at bit 8*min.
                block[min] = 1
                if (min != 16) {
                    java.util.Arrays.fill(block, min + 1, block.size, 0)
                }
                h0 += readUnsignedInt32LE(0, block) and 0x3ffffffL
                h1 += (readUnsignedInt32LE(3, block) shr 2) and 0x3ffffffL
                h2 += (readUnsignedInt32LE(6, block) shr 4) and 0x3ffffffL
                h3 += (readUnsignedInt32LE(9, block) shr 6) and 0x3ffffffL
                h4 += ((readUnsignedInt32LE(12, block) shr 8) and 0x3ffffffL) or (block[16].toLong() shl 24)
                // The d values form the product of h and r reduced modulo 2^130−5, each adding the
                // overflow above 26 bits of the previous limb.
                val d0: Long = (h0 * r0) + (h1 * s4) + (h2 * s3) + (h3 * s2) + (h4 * s1)
                val d1: Long = ((h0 * r1) + (h1 * r0) + (h2 * s4) + (h3 * s3) + (h4 * s2)) + (d0 shr 26)
                val d2: Long = ((h0 * r2) + (h1 * r1) + (h2 * r0) + (h3 * s4) + (h4 * s3)) + (d1 shr 26)
                val d3: Long = ((h0 * r3) + (h1 * r2) + (h2 * r1) + (h3 * r0) + (h4 * s4)) + (d2 shr 26)
                val d4: Long = ((h0 * r4) + (h1 * r3) + (h2 * r2) + (h3 * r1) + (h4 * r0)) + (d3 shr 26)
                h4 = d4 and 0x3ffffffL
                // The carry out of the top limb, times 5, goes into limb 0, and limb 0's own
                // overflow is then pushed into h1.
                val carry: Long = (d4 shr 26) * 5 + (d0 and 0x3ffffffL)
                h1 = (d1 and 0x3ffffffL) + (carry shr 26)
                i += 16
                h2 = d2 and 0x3ffffffL
                h3 = d3 and 0x3ffffffL
                h0 = carry and 0x3ffffffL
            }
            // After the last block a full carry pass brings every limb down to 26 bits, folding
            // the top overflow into g0 again.
            val t2: Long = h2 + (h1 shr 26)
            val g2: Long = t2 and 0x3ffffffL
            val t3: Long = h3 + (t2 shr 26)
            val g3: Long = t3 and 0x3ffffffL
            val t4: Long = h4 + (t3 shr 26)
            val g4: Long = t4 and 0x3ffffffL
            val t0: Long = (t4 shr 26) * 5 + h0
            val g0: Long = t0 and 0x3ffffffL
            val g1: Long = (h1 and 0x3ffffffL) + (t0 shr 26)
            // q is g + 5 − 2^130, since 67108864 is 2^26 taken from the top limb, so q4 is
            // negative exactly when g is below 2^130−5.
            val q0: Long = g0 + 5
            val q1: Long = g1 + (q0 shr 26)
            val q2: Long = g2 + (q1 shr 26)
            val q3: Long = g3 + (q2 shr 26)
            val q4: Long = g4 + (q3 shr 26) - 67108864L
            // The arithmetic shift turns q4's sign into all ones or all zeros, and the masks then
            // pick g or q without a branch.
            val selectMask: Long = q4 shr 63
            val keepMask: Long = selectMask.inv()
            val f1: Long = (g1 and selectMask) or (q1 and 0x3ffffffL and keepMask)
            val f2: Long = (g2 and selectMask) or (q2 and 0x3ffffffL and keepMask)
            val f3: Long = (g3 and selectMask) or (q3 and 0x3ffffffL and keepMask)
            // The limbs are repacked into four 32-bit words with s added word by word, each taking
            // the carry out32 of the previous one; dropping out3's carry gives (h + s) mod 2^128.
            val out0: Long = readUnsignedInt32LE(16, key) +
                (((g0 and selectMask) or (q0 and 0x3ffffffL and keepMask) or (f1 shl 26)) and 0xffffffffL)
            val out1: Long = readUnsignedInt32LE(20, key) + (((f1 shr 6) or (f2 shl 20)) and 0xffffffffL) + (out0 shr 32)
            val out2: Long = readUnsignedInt32LE(24, key) + (((f2 shr 12) or (f3 shl 14)) and 0xffffffffL) + (out1 shr 32)
            val out3: Long = (readUnsignedInt32LE(28, key) +
                (((((q4 and keepMask) or (g4 and selectMask)) shl 8) or (f3 shr 18)) and 0xffffffffL) +
                (out2 shr 32)) and 0xffffffffL
            val mac: kotlin.ByteArray = kotlin.ByteArray(16)
            writeLe32(mac, out0 and 0xffffffffL, 0)
            writeLe32(mac, out1 and 0xffffffffL, 4)
            writeLe32(mac, out2 and 0xffffffffL, 8)
            writeLe32(mac, out3, 12)
            return mac
        }

        // Walks the SEI payloads and passes caption user data to the outputs
        fun consumeSei(presentationTimeUs: kotlin.Long, seiBuffer: ByteReader, outputs: Array<SampleOutput>) {
            while (true) {
                // A buffer with at most one byte left cannot hold both a type byte and a size
                // byte, so parsing ends.
                if (seiBuffer.bytesLeft() <= 1) {
                    return
                }
                // Type and size are each coded as a run of 255 bytes plus a final byte, all
                // summed, so 255, 255, 10 gives 520; running out of bytes mid-run yields -1.
                var payloadType = 0
                var typeByte = 0
                do {
                    if (seiBuffer.bytesLeft() == 0) {
                        payloadType = -1
                        break
                    }
                    typeByte = seiBuffer.readUnsignedByte()
                    payloadType += typeByte
                } while (typeByte == 255)
                var payloadSize = 0
                var sizeByte = 0
                do {
                    if (seiBuffer.bytesLeft() == 0) {
                        payloadSize = -1
                        break
                    }
                    sizeByte = seiBuffer.readUnsignedByte()
                    payloadSize += sizeByte
                } while (sizeByte == 255)
                // The end position is taken before the payload is read, so the loop can jump past
                // the payload however much of it the inspection used.
                var nalUnitEndPosition = seiBuffer.position + payloadSize
                // A size of -1, or one larger than the remaining bytes, discards the rest of the
                // buffer, and the next loop check then returns.
                if (payloadSize != -1 && payloadSize <= seiBuffer.bytesLeft()) {
                    // Only type 4 payloads of at least 8 bytes are inspected; every other payload
                    // is skipped whole.
                    if (payloadType == 4 && payloadSize >= 8) {
                        val countryCode = seiBuffer.readUnsignedByte()
                        val providerCode = seiBuffer.readUnsignedShort()
                        // The 4-byte identifier is present only for provider 49, while provider 47
                        // has one extra byte after the type code that is skipped.
                        val userIdentifier = if (providerCode == 49) seiBuffer.readInt() else 0
                        val userDataTypeCode = seiBuffer.readUnsignedByte()
                        if (providerCode == 47) {
                            seiBuffer.skipBytes(1)
                        }
                        // Caption data needs country 181, provider 49 or 47, type code 3, and for
                        // provider 49 also the identifier 1195456820.
                        var isCaptionData = countryCode == 181 &&
                            (providerCode == 49 || providerCode == 47) &&
                            userDataTypeCode == 3
                        if (providerCode == 49) {
                            isCaptionData = isCaptionData && userIdentifier == 1195456820
                        }
                        if (isCaptionData) {
                            consumeCcData(presentationTimeUs, seiBuffer, outputs)
                        }
                    }
                } else {
                    MediaLog.warn("CeaUtil", "Skipping remainder of malformed SEI NAL unit.")
                    nalUnitEndPosition = seiBuffer.limit
                }
                seiBuffer.setPosition(nalUnitEndPosition)
            }
        }

        fun consumeCcData(presentationTimeUs: kotlin.Long, ccDataBuffer: ByteReader, outputs: Array<SampleOutput>) {
            val ccFlags = ccDataBuffer.readUnsignedByte()
            // Without bit 0x40 set, only the flags byte is consumed.
            if ((ccFlags and 0x40) != 0) {
                // After one skipped byte, the low 5 bits count 3-byte items, so flags 0x43 give 3
                // items and 9 bytes.
                ccDataBuffer.skipBytes(1)
                val sampleLength = (ccFlags and 0x1f) * 3
                val sampleStartPosition = ccDataBuffer.position
                // Rewinding before each output gives every output the same bytes.
                for (output in outputs) {
                    ccDataBuffer.setPosition(sampleStartPosition)
                    output.sampleData(sampleLength, ccDataBuffer)
                    // Sample data is always written, but metadata with flag 1, size sampleLength
                    // and offset 0 follows only when the time is not -9223372036854775807.
                    if (presentationTimeUs != -9223372036854775807L) {
                        output.sampleMetadata(presentationTimeUs, 1, sampleLength, 0, null)
                    }
                }
            }
        }



        // convert(1, source) tells how many target units fit in one source unit; seconds to
        // milliseconds gives 1000, so 5.0 becomes 5000.0. Milliseconds to seconds gives 0, so it
        // divides instead: 5000.0 / 1000 = 5.0, keeping fractions that TimeUnit would truncate.
        fun convertDuration(value: Double, sourceUnit: TimeScale, targetUnit: TimeScale): Double {
            val conversion = targetUnit.timeUnit.convert(1L, sourceUnit.timeUnit)
            return if (conversion > 0) {
                value * conversion
            } else {
                value / sourceUnit.timeUnit.convert(1L, targetUnit.timeUnit)
            }
        }

        // TimeUnit.convert truncates toward zero and saturates at the Long limits, so 1500
        // milliseconds become 1 second.
        fun convertTime(value: kotlin.Long, sourceUnit: TimeScale, targetUnit: TimeScale): kotlin.Long {
            return targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
        }

        // Performs the same computation as convertTime.
        fun convertTimeValue(value: kotlin.Long, sourceUnit: TimeScale, targetUnit: TimeScale): kotlin.Long {
            return targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
        }

        // toIndex equal to size passes; only values above size are rejected here.
        fun checkToIndex(toIndex: kotlin.Int, size: kotlin.Int) {
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }


        // Family 1 gives a CutCorner, while 0 and any other value fall back to RoundedCorner(0).
        fun createCornerTreatment(cornerFamily: kotlin.Int): com.bumptech.glide.d_2 {
            return when (cornerFamily) {
                0 -> RoundedCorner(0)
                1 -> CutCorner()
                else -> RoundedCorner(0)
            }
        }

        // Null, blank and ":memory:" names are rejected before the context, class and name reach
        // the F_2 constructor.
        fun databaseBuilder(context: Context, klass: Class<*>, name: String?): F_2 {
            if (name == null || name.isBlank()) {
                throw IllegalArgumentException("Cannot build a database with null or empty name." + " If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
            }
            if (name == ":memory:") {
                throw IllegalArgumentException("Cannot build a database with the special name ':memory:'." + " If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
            }
            return F_2(context, klass, name)
        }

        // Recurses through any number of nested WrappedSourceLocation layers until a
        // ContextualDescriptor supplies its classRef; any other descriptor kind yields null.
        fun unwrapInstance(descriptor: Descriptor): ClassRef? {
            return when (descriptor) {
                is ContextualDescriptor -> descriptor.classRef

                is WrappedSourceLocation -> unwrapInstance(descriptor.wrapped)
                else -> null
            }
        }

        fun colorStateListOf(drawable: Drawable): ColorStateList? {
            // ColorStateListDrawable exists only from API 29, so the type check sits behind the
            // version guard.
            if (Build.VERSION.SDK_INT >= 29 && drawable is ColorStateListDrawable) {
                return drawable.getColorStateList()
            }
            if (drawable is ColorDrawable) {
                // A plain ColorDrawable becomes a single-color list; any other drawable returns
                // null.
                return ColorStateList.valueOf(drawable.getColor())
            }
            return null
        }

        // Tries the exact name, then the name in backticks, and on API 25 and below scans for a
        // column ending in "." plus name or in the backtick form; for example, name "id" matches
        // "user.id". The first match wins, and -1 means not found.
        fun findColumnIndex(cursor: android.database.Cursor, name: kotlin.String): kotlin.Int {
            val columnIndex: kotlin.Int = cursor.getColumnIndex(name)
            if (columnIndex >= 0) {
                return columnIndex
            }
            var columnIndex2: kotlin.Int = cursor.getColumnIndex("`" + name + "`")
            if (columnIndex2 < 0) {
                columnIndex2 = -1
                // An empty name skips the suffix scan and returns -1.
                if (Build.VERSION.SDK_INT <= 25 && name.length != 0) {
                    val columnNames = cursor.getColumnNames()
                    val suffix = "." + name
                    val quotedSuffix = StringConcat.concatWithChar('`', ".", name)
                    var idx = 0
                    for (columnName in columnNames) {
                        // The length check requires at least two more characters than name, the
                        // qualifier and the dot.
                        if (columnName.length >= name.length + 2 &&
                            (columnName.endsWith(suffix) || columnName[0] == '`' && columnName.endsWith(quotedSuffix))
                        ) {
                            columnIndex2 = idx
                            break
                        }
                        idx++
                    }
                }
            }
            return columnIndex2
        }

        // On a miss, the error lists the cursor's columns; if they cannot be read, the debug log
        // records why and the list reads "unknown".
        fun getColumnIndexOrThrow(cursor: android.database.Cursor, name: kotlin.String): kotlin.Int {
            val index: kotlin.Int = findColumnIndex(cursor, name)
            return if (index >= 0) {
                index
            } else {
                val names: String = try {
                    cursor.getColumnNames().joinToString()
                } catch (e: Exception) {
                    Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
                    "unknown"
                }
                throw IllegalArgumentException(
                    TextJoin.join("column '", name, "' does not exist. Available columns: ", names)
                )
            }
        }

        // Assembles four bytes least significant first and masks the result to 0..2^32−1, so bytes
        // FF FF FF FF give 4294967295 rather than -1; offset+3 must be in range.
        fun readUnsignedInt32LE(offset: Int, bytes: ByteArray): Long {
            val low = (bytes[offset].toInt() and 0xff) or
                ((bytes[offset + 1].toInt() and 0xff) shl 8) or
                ((bytes[offset + 2].toInt() and 0xff) shl 16)
            return (((bytes[offset + 3].toInt() and 0xff) shl 24) or low).toLong() and 0xffffffffL
        }

        // first must be as long as second or exactly one character longer, and characters
        // alternate starting with first, so "ace" and "bd" give "abcde"; any other length
        // difference throws.
        fun interleave(first: String, second: String): String {
            val length: Int = first.length - second.length
            if (length < 0 || 1 < length) {
                throw IllegalArgumentException("Invalid input received")
            }
            val sb = StringBuilder(first.length + second.length)
            for (index in 0 until first.length) {
                sb.append(first[index])
                if (second.length > index) {
                    sb.append(second[index])
                }
            }
            val string: String = sb.toString()
            return string
        }

        fun instantiateGlideModule(className: String): GlideModule {
            // A missing class becomes an IllegalArgumentException with the lookup failure as its
            // cause.
            val moduleClass: Class<*> = try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", e)
            }
            // Needs a callable no-argument constructor; each reflective failure, including an
            // exception thrown by the constructor, becomes a RuntimeException naming the class.
            val module: Any = try {
                moduleClass.getDeclaredConstructor().newInstance()
            } catch (e: InstantiationException) {
                throwInstantiationError(moduleClass, e)
            } catch (e2: IllegalAccessException) {
                throwInstantiationError(moduleClass, e2)
            } catch (e3: NoSuchMethodException) {
                throwInstantiationError(moduleClass, e3)
            } catch (e4: InvocationTargetException) {
                throwInstantiationError(moduleClass, e4)
            }
            // A class that loads and constructs but is not a GlideModule is rejected after
            // construction.
            if (module !is GlideModule) {
                throw RuntimeException("Expected instanceof GlideModule, but found: $module")
            }
            return module
        }

        fun putBooleanValue(builder: J_2, key: String, value: Boolean?) {
            val registry: SerializerRegistry = JsonValues.registry
            // null is stored as JsonNullValue, and true or false as a JsonLiteralValue built with
            // false and null as its other arguments.
            builder.c(key, if (value == null) JsonNullValue else JsonLiteralValue(value, false, null))
        }
    }
}

/*
 * Reads a raw resource fully as UTF-8 text, returning null after logging an error if opening or
 * reading it fails.
 */
package app.ads

import android.content.res.Resources
import app.util.CommonUtils
import java.io.BufferedReader
import java.io.InputStream
import java.nio.charset.StandardCharsets

class RawResourceReader (val resources: Resources) {
    fun readRawResource(resourceId: Int): String? {
        val inputStream: InputStream = try {
            resources.openRawResource(resourceId)
        } catch (e: Exception) {
            Log2.error("Raw resource file exception", e)
            return null
        }
        return try {
            // The nested use calls close the reader and the stream even when readAll throws, and
            // that exception becomes a null result.
            inputStream.use { stream ->
                BufferedReader(stream.reader(StandardCharsets.UTF_8)).use { reader ->
                    CommonUtils.readAll(reader)
                }
            }
        } catch (e: Exception) {
            Log2.error("Raw resource file exception", e)
            null
        }
    }
}

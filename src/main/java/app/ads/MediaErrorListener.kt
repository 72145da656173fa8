/*
 * Logs every MediaPlayer error and passes it to the owner only while the owner is active.
 */
package app.ads

import android.media.MediaPlayer

internal class MediaErrorListener(val owner: AdViewBinder) : MediaPlayer.OnErrorListener {
    override fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean {
        logError("MediaPlayer error: " + "error: " + what + " extra: " + extra, null)

        if (owner.isActive) {
            owner.handleError()
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true
    }

}

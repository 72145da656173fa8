/*
 * Decoder exception for a MediaCodec failure, carrying the codec name and, where the platform
 * gives it, diagnostic text.
 */
package media.codec;

import android.media.MediaCodec;

import decoder.DecoderException;
import util.Util;

public class CodecDecoderException extends DecoderException {

    public final String diagnosticInfo;

    public CodecDecoderException(IllegalStateException cause, CodecInfo codecInfo) {
        // A null codecInfo gives the message "Decoder failed: null".
        super("Decoder failed: " + (codecInfo == null ? null : codecInfo.name), cause, 0);
        // getDiagnosticInfo exists only from API 21, and only on CodecException.
        if (Util.sdkInt >= 21 && cause instanceof MediaCodec.CodecException) {
            diagnosticInfo = ((MediaCodec.CodecException) cause).getDiagnosticInfo();
        } else {
            diagnosticInfo = null;
        }
    }

}

/*
 * A RequestException subtype that passes its message, cause and flags straight to the parent.
 */
package app.ads;

import errors.RequestException;

public final class AdSessionException extends RequestException {
    public AdSessionException(String message, Throwable cause, int flags) {
        super(message, cause, flags);
    }
}

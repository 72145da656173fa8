/*
 * A RequestException for an empty or null URL; EMPTY_URL is one shared instance with no cause and
 * flags 1.
 */
package app.ads;

import errors.RequestException;

public final class EmptyUrlException extends RequestException {
    public static final EmptyUrlException EMPTY_URL = new EmptyUrlException("Empty or null URL", null, 1);

    public EmptyUrlException(String message, Throwable cause, int flags) {
        super(message, cause, flags);
    }
}

/*
 * A RequestException for a null returned connection; NULL_CONNECTION is one shared instance with
 * no cause and flags 1.
 */
package app.ads;

import errors.RequestException;

public final class NullConnectionException extends RequestException {
    public static final NullConnectionException NULL_CONNECTION = new NullConnectionException("Returned connection is null", null, 1);

    public NullConnectionException(String message, Throwable cause, int flags) {
        super(message, cause, flags);
    }
}

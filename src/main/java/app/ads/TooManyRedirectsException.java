/*
 * A RequestException for too many redirects; TOO_MANY_REDIRECTS is one shared instance with no
 * cause and flags 1.
 */
package app.ads;

import errors.RequestException;

public final class TooManyRedirectsException extends RequestException {
    public static final TooManyRedirectsException TOO_MANY_REDIRECTS = new TooManyRedirectsException("Too many redirects", null, 1);

    public TooManyRedirectsException(String message, Throwable cause, int flags) {
        super(message, cause, flags);
    }
}

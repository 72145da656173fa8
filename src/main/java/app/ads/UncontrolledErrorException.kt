/*
 * Exception that carries the url that failed; its toString gives only the cause's text, or "No
 * cause" when there is none.
 */
package app.ads

import app.errors.BaseException

public class UncontrolledErrorException : BaseException {
    public val url: String

    public constructor(url: String, exception: Exception?) : super("Uncontrolled error", exception, 1) {
        this.url = url
    }

    public override fun toString(): String {
        return cause?.toString() ?: "No cause"
    }
}

/*
 * Value holder pairing a url with an int click preference. Equality and hashing use both fields,
 * and toString prints the preference through Outlines.clickPreferenceName.
 */
package app.ads

import app.checks.EnumChecks
import app.enums.EnumHashes
import app.outlines.Outlines

public class UrlArgs {
    public val url: String

    public val clickPreference: Int

    public constructor(url: String, clickPreference: Int) {
        EnumChecks.checkNotNull(clickPreference, "clickPreference")
        this.url = url
        this.clickPreference = clickPreference
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UrlArgs) {
            return false
        }
        if (this.url != other.url) {
            return false
        }
        if (this.clickPreference != other.clickPreference) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Folds the two field hashes as url hash times 31 plus the preference hash, so objects
        // that equals treats as equal hash alike.
        return this.url.hashCode() * 31 + EnumHashes.hashCodeOf(this.clickPreference)
    }

    public override fun toString(): String {
        val sb = StringBuilder()
        sb.append("UrlArgs(url=")
        sb.append(this.url)
        sb.append(", clickPreference=")
        sb.append(Outlines.clickPreferenceName(this.clickPreference))
        sb.append(")")
        return sb.toString()
    }
}

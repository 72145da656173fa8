/*
 * Holds a video's source url, file name, optional local file and directory, creation time in
 * milliseconds, queue file path and expected size. Equality, hashing and toString all cover every
 * one of the seven fields.
 */
package app.ads

import java.io.File

public class VideoAsset {
    public val url: String

    public val filename: String

    public val localFile: File?

    public val directory: File?

    public val creationDate: Long

    public val queueFilePath: String

    /**
     * This is the only mutable field. Because equals and hashCode include it, it must not change
     * while the asset is a key in a HashMap or an element of a HashSet.
     */
    public var expectedFileSize: Long

    /**
     * creationDate defaults to the construction time. Two assets built from the same arguments in
     * different milliseconds therefore compare unequal.
     */
    public constructor(url: String, filename: String, localFile: File?, directory: File?, creationDate: Long = System.currentTimeMillis(), queueFilePath: String = "", expectedFileSize: Long = 0) {
        this.url = url
        this.filename = filename
        this.localFile = localFile
        this.directory = directory
        this.creationDate = creationDate
        this.queueFilePath = queueFilePath
        this.expectedFileSize = expectedFileSize
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is VideoAsset) {
            return false
        }
        if (this.url != other.url) {
            return false
        }
        if (this.filename != other.filename) {
            return false
        }
        // File equality compares abstract pathnames, not file contents; null equals only null.
        if (this.localFile != other.localFile) {
            return false
        }
        if (this.directory != other.directory) {
            return false
        }
        if (this.creationDate != other.creationDate) {
            return false
        }
        if (this.queueFilePath != other.queueFilePath) {
            return false
        }
        if (this.expectedFileSize != other.expectedFileSize) {
            return false
        }
        return true
    }

    public override fun hashCode(): Int {
        // Chains each field's hash as h * 31 + next and uses 0 for a null file or directory, which
        // keeps it consistent with equals.
        return (((((this.url.hashCode() * 31 + this.filename.hashCode()) * 31 + (this.localFile?.hashCode() ?: 0)) * 31 + (this.directory?.hashCode() ?: 0)) * 31 + this.creationDate.hashCode()) * 31 + this.queueFilePath.hashCode()) * 31 + this.expectedFileSize.hashCode()
    }

    public override fun toString(): String {
        val sb = StringBuilder()
        sb.append("VideoAsset(url=")
        sb.append(this.url)
        sb.append(", filename=")
        sb.append(this.filename)
        sb.append(", localFile=")
        sb.append(this.localFile)
        sb.append(", directory=")
        sb.append(this.directory)
        sb.append(", creationDate=")
        sb.append(this.creationDate)
        sb.append(", queueFilePath=")
        sb.append(this.queueFilePath)
        sb.append(", expectedFileSize=")
        sb.append(this.expectedFileSize)
        sb.append(")")
        return sb.toString()
    }
}

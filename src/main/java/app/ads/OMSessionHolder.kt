/*
 * Mutable holder for an AdSession and two OMEvents references, all null by default.
 */
package app.ads

data class OMSessionHolder(
    var omSession: AdSession? = null,
    var omAdEvents: OMEvents? = null,
    var mediaEvents: OMEvents? = null
)

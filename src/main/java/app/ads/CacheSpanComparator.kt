/*
 * Orders cache spans least recently touched first, falling back to the spans' own ordering when
 * both were touched at the same time.
 */
package app.ads

import com.google.android.exoplayer2.upstream.cache.CacheSpan

internal object CacheSpanComparator : Function2<CacheSpan, CacheSpan, Int> {
    override fun invoke(p1: CacheSpan, p2: CacheSpan): Int {
        // Despite its name, this is true only when the two timestamps are equal.
        val isBefore = p1.lastTouchTimestamp - p2.lastTouchTimestamp == 0L
        return if (isBefore) {
            p1.compareTo(p2)
        } else {
            if (p1.lastTouchTimestamp < p2.lastTouchTimestamp) -1 else 1
        }
    }
}

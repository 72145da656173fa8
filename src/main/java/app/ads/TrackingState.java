/*
 * Holds an entry limit and a byte limit, two insertion-ordered maps keyed by id and by key, and an
 * insertion-ordered set. It only creates these empty and enforces neither limit.
 */
package app.ads;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class TrackingState {
    public final LinkedHashMap entriesById;
    public final LinkedHashMap entriesByKey;
    public final int maxBytes;
    public final int maxEntries;
    public final LinkedHashSet order;

    public TrackingState(int maxEntries, int maxBytes) {
        this.maxEntries = maxEntries;
        this.maxBytes = maxBytes;
        entriesByKey = new LinkedHashMap<>();
        entriesById = new LinkedHashMap<>();
        order = new LinkedHashSet<>();
    }
}

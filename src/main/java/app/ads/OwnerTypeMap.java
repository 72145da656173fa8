/*
 * Fills a table sized by IntEnums.values(4) where ordinal i maps to label i + 1, so ordinal 0
 * gives 1 and ordinal 3 gives 4.
 */
package app.ads;

import enums.IntEnums;

// Switch mapping from enum ordinals to case labels.
public abstract class OwnerTypeMap {
    public static final int[] ordinalMap;

    static {
        int[] map = new int[IntEnums.values(4).length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[3] = 4;
        } catch (NoSuchFieldError e) {}
        ordinalMap = map;
    }
}

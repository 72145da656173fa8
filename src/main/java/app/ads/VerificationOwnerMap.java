/*
 * Fills a table sized by IntEnums.values(3) where ordinal i maps to label i + 1, so ordinal 2
 * gives 3.
 */
package app.ads;

import enums.IntEnums;

// Switch mapping from enum ordinals to case labels.
public abstract class VerificationOwnerMap {
    public static final int[] ordinalMap;

    static {
        int[] map = new int[IntEnums.values(3).length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        ordinalMap = map;
    }
}

/*
 * Fills a table sized by IntEnums.values(5) where ordinal i maps to label i + 1.
 * buildAdSessionConfig reads it, so ordinal 1 gives label 2, the HTML_DISPLAY case.
 */
package app.ads;

import enums.IntEnums;

// Switch mapping from enum ordinals to case labels.
public abstract class ImpressionTypeMap {
    public static final int[] ordinalMap;

    static {
        int[] map = new int[IntEnums.values(5).length];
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
        try {
            map[4] = 5;
        } catch (NoSuchFieldError e) {}
        ordinalMap = map;
    }
}

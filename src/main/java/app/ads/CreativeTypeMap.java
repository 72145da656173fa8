/*
 * Fills a table sized by IntEnums.values(11) so that ordinal i maps to label i + 1 for the first
 * eleven slots. Ordinal 0 gives 1 and ordinal 10 gives 11.
 */
package app.ads;

import enums.IntEnums;

// Switch mapping from enum ordinals to case labels.
public abstract class CreativeTypeMap {
    public static final int[] ordinalMap;

    static {
        // Any slot not written here stays 0, a value none of these assignments uses, so a switch
        // reading that slot matches no numbered case.
        int[] map = new int[IntEnums.values(11).length];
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
        try {
            map[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[8] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            map[9] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            map[10] = 11;
        } catch (NoSuchFieldError e) {}
        ordinalMap = map;
    }
}

package app.ads;

import enums.IntEnums;

// Switch mapping from enum ordinals to case labels.
public abstract class CreativeOwnerMap {
    /**
     * Only ordinal 0 is set, to label 1; the other slot stays 0.
     */
    public static final int[] ordinalMap = new int[IntEnums.values(2).length];

    static {
        try {
            ordinalMap[0] = 1;
        } catch (NoSuchFieldError e) {}
    }
}

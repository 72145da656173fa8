/*
 * Builds a table that turns a NativeEvent ordinal into a case number from 1 to 40. The array is
 * sized to the enum's constant count and filled once, during class initialization, by forty
 * guarded assignments. Any slot that is never assigned stays 0, which matches none of the case
 * numbers.
 */
package app.ads;

import java.util.LinkedHashMap;

/**
 * Abstract and holding only a static field, so it is used solely through SWITCH_MAP.
 */
public abstract class NativeEventMapping {
    // Case numbers indexed by NativeEvent ordinal.
    public static final int[] SWITCH_MAP;

    static {
        // The writes below reach slot 39, so NativeEvent needs at least forty constants. An
        // ArrayIndexOutOfBoundsException is not caught and would fail initialization of this
        // class.
        int[] indices = new int[NativeEvent.values().length];
        // Reading NativeEvent.byKey triggers initialization of NativeEvent. If that field cannot
        // be resolved at run time, the NoSuchFieldError is swallowed and this slot stays 0 instead
        // of breaking initialization here.
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            // Slots 0 through 34 get their ordinal plus one: ordinal 0 maps to case 1, and ordinal
            // 34 maps to case 35.
            indices[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[8] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[9] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[10] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[11] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[12] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[13] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[14] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[15] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[16] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[17] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[18] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[19] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[20] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[21] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[22] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[23] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[24] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[25] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[26] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[27] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[28] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[29] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[30] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[31] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[32] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[33] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[34] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            // The pattern shifts here: ordinal 39 takes case 36, ahead of ordinals 35 to 38.
            indices[39] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            // Ordinals 35 to 38 take cases 37 to 40, which is their ordinal plus two; for example,
            // ordinal 36 maps to 38.
            indices[35] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[36] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            indices[37] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            LinkedHashMap lookup = NativeEvent.byKey;
            // Ordinal 38 gets 40, the highest case number. After this write, each value from 1 to
            // 40 appears exactly once in the table.
            indices[38] = 40;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after all forty slots have been attempted. The final modifier
        // fixes only the reference, so code reading SWITCH_MAP can still change the array's
        // contents.
        SWITCH_MAP = indices;
    }
}

package com.dralalin.stagvpn.until;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences, one file for every screen: a value put under a key here is read
 * back under the same key wherever the code reads it. initPref runs when the application starts.
 */
public final class MyPref {
    public static SharedPreferences preferences;

    private MyPref() {
    }

    public static void initPref(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) { return preferences.getString(key, defValue); }
    public static int getInt(String key, int defValue) { return preferences.getInt(key, defValue); }
    public static long getLong(String key, long defValue) { return preferences.getLong(key, defValue); }
    public static boolean getBoolean(String key, boolean defValue) { return preferences.getBoolean(key, defValue); }
    public static boolean contains(String key) { return preferences.contains(key); }

    public static void putString(String key, String value) { preferences.edit().putString(key, value).apply(); }
    public static void putInt(String key, int value) { preferences.edit().putInt(key, value).apply(); }
    public static void putLong(String key, long value) { preferences.edit().putLong(key, value).apply(); }
    public static void putBoolean(String key, boolean value) { preferences.edit().putBoolean(key, value).apply(); }
    public static void remove(String key) { preferences.edit().remove(key).apply(); }
    public static void clearAll() { preferences.edit().clear().apply(); }
}

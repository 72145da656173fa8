/*
 * Wraps one SharedPreferences instance in a final field set at construction.
 */
package app.ads;

import android.content.SharedPreferences;

public final class PrefsHolder {
    public final SharedPreferences preferences;

    public PrefsHolder(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}

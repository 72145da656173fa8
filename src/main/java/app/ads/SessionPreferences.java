/*
 * Wraps SharedPreferences and keeps counts per request type, a session token, a start time and a
 * key. Only sessionKey is loaded at construction, read from "session_key" and defaulting to 0.
 */
package app.ads;

import android.content.SharedPreferences;

public final class SessionPreferences {
    public int htmlCount;
    public int javascriptCount;
    public int nativeCount;
    public final SharedPreferences preferences;
    public String sessionToken;
    public long sessionStartTime;
    public int sessionKey;


    public SessionPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
        this.sessionKey = preferences.getInt("session_key", 0);
    }

    public final int getCountFor(BaseRequest baseRequest) {
        // Compares against each request singleton in turn and returns that type's count; any other
        // request gives 0.
        return baseRequest.equals(NativeRequest.INSTANCE) ? nativeCount : baseRequest.equals(HtmlRequest.INSTANCE) ? htmlCount : baseRequest.equals(JavascriptRequest.INSTANCE) ? javascriptCount : 0;
    }
}

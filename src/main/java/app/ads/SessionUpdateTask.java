/*
 * A background task that produces a JSON string and pushes it to the web views of matching ad
 * sessions through setNativeViewHierarchy. doInBackground builds the string and onPostExecute
 * passes it to evaluateScript. evaluateScript walks the registry's sessions, updates each matching
 * session's state, calls the script method and then defers to the parent. Mode 0 always sends
 * data; any other mode sends only when data differs from the factory's last recorded state.
 */
package app.ads;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;
import state.ApiClientFactory;

public final class SessionUpdateTask extends BaseSessionTask {
    public final JSONObject data;
    public final int mode;
    public final HashSet sessionIds;
    public final long timestamp;

    public SessionUpdateTask(ApiClientFactory apiClientFactory, HashSet sessionIds, JSONObject data, long timestamp, int mode) {
        super(apiClientFactory);
        this.mode = mode;
        // Copies the ids so that later changes to the caller's set don't change which sessions
        // this task updates.
        this.sessionIds = new HashSet(sessionIds);
        this.data = data;
        this.timestamp = timestamp;
    }

    @Override
    public final void evaluateScript(String json) {
        switch (mode) {
            case 0:
                SessionRegistry registry = SessionRegistry.instance;
                if (registry != null) {
                    // Walks an unmodifiable view of the registry's sessions; without a registry
                    // instance the loop is skipped, but the parent call still runs.
                    for (AdSession session : Collections.unmodifiableCollection(registry.sessions)) {
                        if (sessionIds.contains(session.id)) {
                            MediaState mediaState = session.mediaState;
                            // A session is updated only if this task's timestamp is not older than
                            // its updateTime and it is not already in state 3. For example,
                            // timestamp 100 with updateTime 120 skips it.
                            if (timestamp >= mediaState.updateTime && mediaState.state != 3) {
                                mediaState.state = 3;
                                Scripts.instance.callMethod(mediaState.getWebView(), "setNativeViewHierarchy", json, mediaState.sessionId);
                            }
                        }
                    }
                }
                super.evaluateScript(json);
                return;
            default:
                // In these modes doInBackground returns null when nothing changed, so a null or
                // empty string skips every session and goes straight to the parent.
                if (!TextUtils.isEmpty(json)) {
                    registry = SessionRegistry.instance;
                    if (registry != null) {
                        for (AdSession session : Collections.unmodifiableCollection(registry.sessions)) {
                            if (sessionIds.contains(session.id)) {
                                MediaState mediaState = session.mediaState;
                                // Unlike mode 0, there is no state check, so each newer differing
                                // update reaches the web view.
                                if (timestamp >= mediaState.updateTime) {
                                    mediaState.state = 2;
                                    Scripts.instance.callMethod(mediaState.getWebView(), "setNativeViewHierarchy", json, mediaState.sessionId);
                                }
                            }
                        }
                    }
                }
                super.evaluateScript(json);
                return;
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (mode) {
            case 0:
                return data.toString();
            default:
                // Only returns the state when it differs from the last one sent.
                ApiClientFactory apiClientFactory = this.stateHolder;
                JSONObject previous = (JSONObject) apiClientFactory.lastState;
                JSONObject current = this.data;
                if (WindowHolder.isEqual(current, previous)) {
                    return null;
                }
                // Recorded before the string reaches any session, so the next task compares
                // against this state even if no session accepts it.
                apiClientFactory.lastState = current;
                return current.toString();
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (mode) {
            case 0:
                evaluateScript((String) result);
                return;
            default:
                evaluateScript((String) result);
                return;
        }
    }
}

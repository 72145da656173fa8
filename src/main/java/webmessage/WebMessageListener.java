package webmessage;

import android.net.Uri;
import android.webkit.WebView;

import org.json.JSONException;

/** Callback listener on a web message event. */
@SuppressWarnings("AndroidJdkLibsChecker")
public interface WebMessageListener {
    /**
     * This gets triggered when a message arrives from a frame in the registered source origins.
     *
     * @param view the WebView for the registered message event handler
     * @param message the {@link MessagePayload} object received from the frame
     * @param sourceOrigin the origin of frame that sent the message
     * @param isMainFrame whether the frame that sent the message is the main frame
     * @param replyProxy the {@link MessageReplyPort} for replying to the frame
     */
    void onPostMessage(WebView view,
            MessagePayload message, Uri sourceOrigin, boolean isMainFrame,
            MessageReplyPort replyProxy) throws JSONException;
}

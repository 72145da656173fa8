/*
 * WebViewClient that recovers when a WebView's renderer process dies, for one of three owners
 * chosen by kind. It logs the detail and drops the owner's native bridge if the dead WebView is
 * the owner's current one. In every case it then destroys the WebView and reports the crash as
 * handled.
 */
package app.ads;

import android.util.Log;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import session.AdSession;
import session.HtmlAdSession;
import websession.WebAdSession;

public final class RenderGoneClient extends WebViewClient {
    public final int kind;
    public final Object target;

    /**
     * obj must match i: a WebViewBridgeHost for 0, an HtmlAdSession for 1, or a WebAdSession for
     * any other value. Otherwise the cast in onRenderProcessGone throws ClassCastException.
     */
    public RenderGoneClient(Object obj, int i) {
        this.kind = i;
        target = obj;
    }

    @Override
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        switch (this.kind) {
            case 0:
                Log.w("NativeBridge", "WebView renderer gone: " + renderProcessGoneDetail.toString() + "for WebView: " + webView);
                BridgeHost host = (WebViewBridgeHost) this.target;
                // This is a reference comparison, so a dead WebView that the host has already
                // replaced leaves the current bridge untouched.
                if (host.getWebView() == webView) {
                    Log.w("NativeBridge", "Deallocating the Native bridge as it is unusable. No further events will be generated for this session.");
                    // Replaces the bridge with one built from null, so the host no longer holds
                    // the bridge tied to the dead WebView.
                    host.nativeBridge = new NativeBridge(null);
                }
                webView.destroy();
                // Returning true tells Android the crash was handled, so the app process is not
                // killed.
                return true;
            case 1:
                Log.w("NativeBridge", "WebView renderer gone: " + renderProcessGoneDetail.toString() + "for WebView: " + webView);
                AdSession htmlSession = (HtmlAdSession) this.target;
                if (htmlSession.getWebView() == webView) {
                    Log.w("NativeBridge", "Deallocating the Native bridge as it is unusable. No further events will be generated for this session.");
                    htmlSession.nativeBridge = new NativeBridge(null);
                }
                webView.destroy();
                return true;
            default:
                Log.w("NativeBridge", "WebView renderer gone: " + renderProcessGoneDetail.toString() + "for WebView: " + webView);
                AdSession webSession = (WebAdSession) this.target;
                if (webSession.getWebView() == webView) {
                    Log.w("NativeBridge", "Deallocating the Native bridge as it is unusable. No further events will be generated for this session.");
                    webSession.nativeBridge = new NativeBridge(null);
                }
                webView.destroy();
                return true;
        }
    }
}

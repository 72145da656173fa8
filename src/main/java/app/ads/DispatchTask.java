/*
 * Runnable that does one of two deferred jobs chosen by its constructor: destroy a host's WebView,
 * or add an API client task to a layout's pending deque and start the queue when nothing is
 * running.
 */
package app.ads;

import api.ApiClientFactory;
import layout.AdLayoutInfo;
import android.webkit.WebView;

import java.util.ArrayDeque;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchTask(WebViewBridgeHost host) {
        kind = 0;
        // The WebView reference is captured now, so if the host later replaces its WebView, the
        // old one is still the one destroyed.
        target = host.webView;
    }

    public DispatchTask(RequestScheduler scheduler) {
        kind = 1;
        target = scheduler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((WebView) target).destroy();
                return;
            default:
                RequestScheduler scheduler = (RequestScheduler) target;
                ApiClientFactory factory = scheduler.clientFactory;
                ApiClientTask task = new ApiClientTask(factory);
                final AdLayoutInfo layoutInfo = (AdLayoutInfo) factory.layoutInfo;
                task.queue = layoutInfo;
                ((ArrayDeque) layoutInfo.pending).add(task);
                // The queue is started only when no task is current; otherwise the new task waits
                // in pending.
                if (((QueuedTask) layoutInfo.current) == null) {
                    layoutInfo.runNext();
                }
                return;
        }
    }
}

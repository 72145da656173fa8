/*
 * Runs one static call into a library class, chosen by mode, when executed as a Runnable. Mode 0
 * does nothing. Modes 1 to 3 call the Crashlytics worker, the OneSignal focus handler or a Vungle
 * class, and any other mode only reads a static field.
 */
package app.callbacks;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;
import com.onesignal.OSFocusHandler;

public final class DeferredInitTask implements Runnable {
    /**
     * Values outside 0 to 3 fall through to the default branch.
     */
    public final int mode;

    public DeferredInitTask(int mode) {
        this.mode = mode;
    }

    private final void doNothing() {
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                break;
            }
            case 1: {
                CrashlyticsWorker.c();
                break;
            }
            case 2: {
                OSFocusHandler.a();
                break;
            }
            case 3: {
                com.vungle.ads.v_2.b();
                break;
            }
            default: {
                int targetSdkVersionInt = AlarmManagerSchedulerBroadcastReceiver.a;
            }
        }
    }
}

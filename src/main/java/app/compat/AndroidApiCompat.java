/*
 * Wraps single calls to newer Android platform APIs in static helpers that take the target object
 * as a parameter and forward to one method on it; none of them keeps state.
 */
package app.compat;

import android.adservices.measurement.MeasurementManager;
import android.app.ActivityOptions;
import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;
import android.os.OutcomeReceiver;
import android.service.credentials.CallingAppInfo;

import java.util.concurrent.Executor;

public abstract class AndroidApiCompat {
    public static void touchOrigin(CallingAppInfo callingAppInfo) {
        // The returned origin is discarded, so only the call itself matters here.
        callingAppInfo.getOrigin();
    }

    public static void setContext(AudioTrack.Builder builder, Context context) {
        builder.setContext(context);
    }

    public static ActivityOptions allowBackgroundActivityStart(ActivityOptions options) {
        // The same options object is returned for chaining.
        return options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
    }

    public static BroadcastOptions setShareIdentityEnabled(BroadcastOptions options) {
        // Always enables identity sharing and returns the same options object.
        return options.setShareIdentityEnabled(true);
    }

    public static void sendBroadcast(Context context, Intent intent, Bundle bundle) {
        // A null receiver permission means receivers need no permission; the bundle carries the
        // broadcast options.
        context.sendBroadcast(intent, null, bundle);
    }

    public static void registerSource(MeasurementManager measurementManager, Uri uri, Executor executor, OutcomeReceiver receiver) {
        // The null argument is the input event, so the source is registered without one; the
        // outcome is delivered to the receiver on the given executor.
        measurementManager.registerSource(uri, null, executor, receiver);
    }

    public static Context createDeviceContext(int deviceId, Context context) {
        return context.createDeviceContext(deviceId);
    }
}

/*
 * Static helpers for an ad SDK: mapping playback progress to quartiles, classifying screen
 * orientation, reading the app version, small JSON utilities, and session precondition checks that
 * throw on misuse. initialize wires shared singletons (session manager handler, lifecycle
 * trackers, window metrics, HDMI and screen receivers) once per process, guarded by the
 * initialized flag on defaultLogger. Several helpers read that shared state, e.g.
 * getAppVersionName reads AppContextHolder and caches into AppInfo.versionName.
 */
package app.ads;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdUtils {
    public static int logLevel = 2;
    /**
     * Shared instance whose initialized flag makes initialize run its setup only once.
     */
    public static final F2.AdLogger defaultLogger = new F2.AdLogger(0);

    /**
     * Bands: exactly 0 gives 0, then [0,0.25) 1, [0.25,0.5) 2, [0.5,0.75) 3, [0.75,1) 4, and 1 or
     * more gives 5; e.g. 0.3 gives 2. Negative input falls into band 1.
     */
    public static final int toQuartile(float progress) {
        if (progress == 0.0f) {
            return 0;
        }
        double d = progress;
        if (d < 0.25d) {
            return 1;
        }
        if (d < 0.5d) {
            return 2;
        }
        if (d < 0.75d) {
            return 3;
        }
        return progress < 1.0f ? 4 : 5;
    }

    /**
     * Combines screen aspect with display rotation (0 to 3) to tell natural-portrait devices from
     * natural-landscape ones. A null context gives PORTRAIT; any exception, including a null
     * provider, gives LANDSCAPE.
     */
    public static final DeviceOrientation getDeviceOrientation(Context context, OrientationProvider orientationProvider) {
        int rotation;
        DeviceOrientation orientation = DeviceOrientation.LANDSCAPE;
        DeviceOrientation portrait = DeviceOrientation.PORTRAIT;
        if (context == null) {
            return portrait;
        }
        try {
            ScreenSize screenSize = orientationProvider.getScreenSize();
            WindowManager windowManager = (WindowManager) context.getSystemService("window");
            if (windowManager != null) {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                rotation = defaultDisplay != null ? defaultDisplay.getRotation() : 0;
            } else {
                rotation = 0;
            }
            int width = screenSize.width;
            int height = screenSize.height;

            // A square screen cannot decide by size, so the configuration orientation is used,
            // where 2 means landscape.
            boolean isPortrait = width == height ? context.getResources().getConfiguration().orientation != 2 : width < height;
            boolean isRotation0Or2 = (rotation == 0) || (rotation == 2);

            // The device's natural orientation is portrait
            if (isPortrait == isRotation0Or2) {
                if (rotation == 1) {
                    return DeviceOrientation.LANDSCAPE_LEFT;
                } else if (rotation == 2) {
                    return DeviceOrientation.PORTRAIT_REVERSE;
                } else if (rotation == 3) {
                    return DeviceOrientation.LANDSCAPE_RIGHT;
                } else {
                    return portrait;
                }
            } else if (rotation == 0) {
                return orientation;
            } else {
                if (rotation == 1) {
                    return DeviceOrientation.PORTRAIT_LEFT;
                }
                if (rotation == 2) {
                    return DeviceOrientation.LANDSCAPE_REVERSE;
                }
                return rotation != 3 ? orientation : DeviceOrientation.PORTRAIT_RIGHT;
            }
        } catch (Exception e) {
            Logger.error("Cannot getOrientation", e);
            return orientation;
        }
    }

    /**
     * Returns the cached AppInfo.versionName, refreshed when a context and package info are
     * available. On lookup failure the previous cached value, possibly null, is returned.
     */
    public static String getAppVersionName() {
        try {
            // Prefers the weakly held context and falls back to the stored appContext when it was
            // cleared.
            Reference contextRef = AppContextHolder.contextRef;
            Context applicationContext = contextRef != null ? (Context) contextRef.get() : null;
            if (applicationContext == null) {
                applicationContext = AppContextHolder.appContext;
            }
            PackageManager packageManager = applicationContext != null ? applicationContext.getPackageManager() : null;
            Reference contextRef2 = AppContextHolder.contextRef;
            Context applicationContext2 = contextRef2 != null ? (Context) contextRef2.get() : null;
            if (applicationContext2 == null) {
                applicationContext2 = AppContextHolder.appContext;
            }
            String packageName = applicationContext2 != null ? applicationContext2.getPackageName() : null;
            if (packageManager != null && packageName != null) {
                // API 33 and above takes the flags from K.PermissionFlags.getFlags(); older levels
                // pass 0.
                PackageInfo packageInfo = Build.VERSION.SDK_INT >= 33
                        ? packageManager.getPackageInfo(packageName, K.PermissionFlags.getFlags())
                        : packageManager.getPackageInfo(packageName, 0);
                if (packageInfo != null) {
                    AppInfo.versionName = packageInfo.versionName;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("Exception raised while retrieving appVersionName: " + e.getMessage(), null);
        }
        return AppInfo.versionName;
    }

    /**
     * Follows keys one level at a time and returns null as soon as a level is missing or not an
     * object. With no keys the input itself is returned. Example: {"a":{"b":{}}} with "a","b"
     * gives {}.
     */
    public static JSONObject getNestedJsonObject(JSONObject object, String... keys) {
        JSONObject current = object;
        for (String key : keys) {
            if (current == null) {
                return null;
            }
            current = current.optJSONObject(key);
        }
        return current;
    }

    /**
     * Later pairs with the same key overwrite earlier ones, since each is put in order through
     * putSafely.
     */
    public static JSONObject buildJsonObject(A.ApiClientFactory... pairs) {
        JSONObject object = new JSONObject();
        for (A.ApiClientFactory pair : pairs) {
            putSafely(object, (String) pair.key, pair.value);
        }
        return object;
    }

    /**
     * The job field acts as the guard, so repeated calls do not start a second update task; a new
     * one starts only after job is set back to null.
     */
    public static void startProgressUpdate(ProgressTracker progressTracker) {
        Logger.debug("startProgressUpdate()", null);
        if (progressTracker.job == null) {
            progressTracker.job = c7.F_2.C(c7.F_2.b(progressTracker.scope), null, null, new ProgressUpdateTask(500L, progressTracker, null), 3);
        }
    }

    /**
     * Bit 1 of mask drops the message and bit 4 resets the flag, before forwarding with 0 as the
     * first argument.
     */
    public static void sendEvent(ClockProvider clockProvider, String message, boolean flag, int mask) {
        if ((mask & 1) != 0) {
            message = null;
        }
        if ((mask & 4) != 0) {
            flag = false;
        }
        clockProvider.send(0, message, flag);
    }

    /**
     * Checks started before finished, so an unstarted session reports that first.
     */
    public static void checkSessionStarted(AdSession adSession) {
        if (!adSession.started) {
            throw new IllegalStateException("AdSession is not started");
        }
        checkSessionNotFinished(adSession);
    }

    public static void checkSessionNotFinished(AdSession adSession) {
        if (adSession.finished) {
            throw new IllegalStateException("AdSession is finished");
        }
    }

    /**
     * Throws for any session whose state type is not NATIVE.
     */
    public static void checkNativeImpression(AdSession adSession) {
        if (AdType.NATIVE != (AdType) adSession.state.type) {
            throw new IllegalStateException("Impression event is not expected from the Native AdSession");
        }
    }

    public static void requireNonNull(Object obj, String message) {
        if (obj == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void requireNonEmpty(String value, String message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Repeat calls still check the application context but then return early once defaultLogger is
     * marked initialized.
     */
    public static void initialize(Context context) {
        F2.AdLogger adLogger = defaultLogger;
        Context applicationContext = context.getApplicationContext();
        // Null context from getApplicationContext fails here with IllegalArgumentException before
        // any shared state changes.
        requireNonNull(applicationContext, "Application Context cannot be null");
        if (adLogger.initialized) {
            return;
        }
        // The flag is set before the remaining setup steps run.
        adLogger.initialized = true;
        SessionManager sessionManager = SessionManager.getInstance();
        ((SessionConfig) sessionManager.defaultConfig).getClass();
        SessionConfig sessionConfig = new SessionConfig();
        Handler handler = new Handler();
        ((SessionConfig) sessionManager.config).getClass();
        sessionManager.handler = new SessionHandler(handler, applicationContext, sessionConfig, sessionManager);
        ActivityLifecycleTracker activityLifecycleTracker = ActivityLifecycleTracker.instance;
        // Lifecycle callbacks can only be registered on an Application; other contexts skip
        // tracking.
        if (applicationContext instanceof Application) {
            ((Application) applicationContext).registerActivityLifecycleCallbacks(activityLifecycleTracker);
        }
        Logger.uiModeManager = (UiModeManager) applicationContext.getSystemService("uimode");
        WindowManager windowManager = WindowHolder.windowManager;
        // Density and window manager are stored statically for later size calculations.
        WindowHolder.density = applicationContext.getResources().getDisplayMetrics().density;
        WindowHolder.windowManager = (WindowManager) applicationContext.getSystemService("window");
        IntentFilter intentFilter = new IntentFilter("android.media.action.HDMI_AUDIO_PLUG");
        applicationContext.registerReceiver(new HdmiReceiver(0), intentFilter);
        ContextHolder.instance.context = applicationContext.getApplicationContext();
        AppLifecycleManager appLifecycleManager = AppLifecycleManager.instance;
        // Foreground tracking is set up once per AppLifecycleManager, independent of the guard
        // above.
        if (!appLifecycleManager.initialized) {
            ForegroundTracker foregroundTracker = appLifecycleManager.tracker;
            foregroundTracker.getClass();
            if (applicationContext instanceof Application) {
                ((Application) applicationContext).registerActivityLifecycleCallbacks(foregroundTracker);
            }
            foregroundTracker.owner = appLifecycleManager;
            foregroundTracker.registered = true;
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            // Importance 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND; otherwise the
            // tracker's own check decides.
            boolean foreground = runningAppProcessInfo.importance == 100 || foregroundTracker.checkProcessForeground();
            foregroundTracker.foreground = foreground;
            foregroundTracker.setForeground(foreground);
            appLifecycleManager.foreground = foregroundTracker.foreground;
            appLifecycleManager.initialized = true;
        }
        ScreenStateReceiver screenStateReceiver = ScreenStateReceiver.instance;
        // Held weakly so the receiver's singleton does not keep the context reachable.
        screenStateReceiver.context = new WeakReference<>(applicationContext);
        IntentFilter intentFilter2 = new IntentFilter("android.intent.action.SCREEN_OFF");
        intentFilter2.addAction("android.intent.action.SCREEN_ON");
        applicationContext.registerReceiver(new ScreenReceiver(screenStateReceiver, 0), intentFilter2);
    }

    /**
     * JSONException, thrown for example for NaN or infinite numbers, is logged instead of
     * propagated, so the key is simply left out.
     */
    public static void putSafely(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            Logger.error("put (" + key + ")", e);
        }
    }

    /**
     * Null activity counts as translucent. Only API 26 with target SDK above 26 is inspected, via
     * the decor view background alpha; all other cases return false.
     */
    public static final boolean isActivityTranslucent(Activity activity) {
        View decorView;
        Drawable background;
        if (activity == null) {
            return true;
        }
        if (Build.VERSION.SDK_INT == 26 && activity.getApplicationInfo().targetSdkVersion > 26) {
            Window window = activity.getWindow();
            // A missing window, decor view or background is treated as translucent.
            if (window == null || (decorView = window.getDecorView()) == null || (background = decorView.getBackground()) == null) {
                return true;
            }
            // Alpha 255 is fully opaque; any lower value counts as translucent.
            return background.getAlpha() != 255;
        }
        return false;
    }
}

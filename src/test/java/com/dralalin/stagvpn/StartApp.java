/*
 * Prepares the application, picks the first intent, and then runs at most MAX_SCREENS passes over
 * the screens. Each pass builds the intent's activity, lets waitForNext step the looper and print
 * any new text until the screen starts something or finishes, and then saves a picture. The intent
 * that waitForNext returns drives the next pass, so the walk ends on null or after the last
 * allowed screen. collect supplies waitForNext with texts by walking the shown views. Native
 * graphics mode makes Canvas drawing produce real pixels for the saved pictures.
 */
package com.dralalin.stagvpn;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.strongswan.android.logic.VpnStateService;

import backend.Backend;

/**
 * The start command (not part of `mvn test`): `mvn -q test -Dtest=StartApp [-Dapp.activity=CLASS]`.
 * Starts the backend stand-in, then the app under Robolectric as a tap on its launcher icon does
 * (or the declared activity named by app.activity), and follows the activities it starts, printing
 * each screen's visible texts, toasts and dialogs, and the next activity, and draws each screen
 * into target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Caps the walk so that activities which keep starting one another still end.
     */
    private static final int MAX_SCREENS = 10;
    /**
     * Milliseconds to wait on each screen, taken from the app.wait system property; Long.getLong
     * falls back to 15000 when the property is missing or not a number.
     */
    private static final long WAIT_MS = Long.getLong("app.wait", 15000);

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in: " + Backend.start());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // The user answers the notification permission prompt with Allow.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // A device has an Android id; Robolectric's settings start without one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "start-device");
        // Screens bind strongSwan's state service; Robolectric hands out the stand-in's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VpnStateService.class),
                Robolectric.setupService(VpnStateService.class).onBind(null));

        // An empty or missing app.activity means starting as the launcher would.
        String name = System.getProperty("app.activity", "").trim();
        Intent intent;
        if (name.isEmpty()) {
            // getLaunchIntentForPackage returns the manifest's MAIN/LAUNCHER activity; it is null
            // when there is none, and getComponent would then throw.
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("Launcher tap: " + intent.getComponent().getClassName());
        } else {
            // A leading dot is relative to the package, so ".activity.MainActivity" becomes the
            // package name followed by that text.
            String className = name.startsWith(".") ? app.getPackageName() + name : name;
            intent = new Intent().setClassName(app, className);
            // Checked against the manifest first, so an undeclared class fails here with its name
            // rather than inside Robolectric.
            if (app.getPackageManager().resolveActivity(intent, 0) == null) {
                throw new IllegalArgumentException(className + " is not an activity the manifest declares");
            }
            System.out.println("Starting: " + className);
        }

        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The intent is passed on so the new screen gets the extras the previous one put in
            // it.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println();
            System.out.println("== Screen " + screen + ": " + type.getName());
            // The wait comes before the picture, so the saved image shows the screen as it stands
            // once it has moved on or timed out.
            intent = waitForNext(app, activity);
            saveScreen(activity, screen + "-" + type.getSimpleName());
            System.out.println("-> next activity: " + (intent == null ? "none" : intent.getComponent().getClassName()));
        }
    }

    /** Runs the main looper (clock included) until the screen starts another activity or the wait ends. */
    private static Intent waitForNext(Application app, Activity activity) throws InterruptedException {
        // Holds every line already printed for this screen, so repeated polls print only new text.
        List<String> printed = new ArrayList<>();
        // Starts from the toast already present, so a toast from an earlier screen is not reported
        // again.
        String lastToast = ShadowToast.getTextOfLatestToast();
        Intent next = null;
        long end = System.currentTimeMillis() + WAIT_MS;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(25);
            List<String> texts = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), texts);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog that is still showing is included, flattened into one line joined with
            // " | ".
            if (dialog != null && dialog.isShowing()) {
                List<String> dialogTexts = new ArrayList<>();
                collect(dialog.getWindow().getDecorView(), dialogTexts);
                texts.add("[dialog] " + String.join(" | ", dialogTexts));
            }
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && !toast.equals(lastToast)) {
                texts.add("[toast] " + toast);
                lastToast = toast;
            }
            for (String text : texts) {
                if (!printed.contains(text)) {
                    printed.add(text);
                    System.out.println("   " + text);
                }
            }
            next = shadowOf(app).getNextStartedActivity();
            // A screen that finishes without starting anything ends the wait early, and the null
            // it returns ends the walk.
            if (next == null && activity.isFinishing()) {
                break;
            }
        }
        if (printed.isEmpty()) {
            System.out.println("   (no visible text)");
        }
        return next;
    }

    /** Draws the screen as it stands into target/screens/NAME.png. */
    private static void saveScreen(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A window that was never laid out has no size, and createBitmap rejects a zero width or
        // height, so nothing is drawn.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        // Creates target/screens on first use.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file.getPath());
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are skipped and the rest are trimmed.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        // Children are visited in order, depth first, so texts come out in the order they appear
        // in the view tree.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}

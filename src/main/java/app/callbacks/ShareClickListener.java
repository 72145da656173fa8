/*
 * Turns each share-screen tap into an action on the activity: going back, sending to one app, or
 * opening a chooser. Every share path builds the same plain-text intent through shareIntent, so
 * the message is identical whichever target is picked.
 */
package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.activity.ShareActivity;

/**
 * Click handler of the share screen, chosen by kind: 0 is back, 1 to 6 share the app's store link
 * through one app (its row), 7 through the system's share sheet.
 */
public final class ShareClickListener implements View.OnClickListener {
    /** The app of each row, by kind 1 to 6. */
    private static final String[] PACKAGES = {
            null,
            "com.twitter.android",
            "com.facebook.katana",
            "com.whatsapp",
            "com.instagram.android",
            "org.telegram.messenger",
            "com.facebook.orca"
    };

    public final ShareActivity activity;
    public final int kind;

    public ShareClickListener(ShareActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.onBackPressed();
                break;
            case 7:
                // createChooser wraps the intent so the system lists every app that accepts plain
                // text, titled with the share string.
                activity.startActivity(Intent.createChooser(shareIntent(), activity.getString(R.string.share)));
                break;
            default: {
                // Every kind other than 0 and 7 indexes PACKAGES directly, so it must lie in 1 to
                // 6; for example kind 3 targets the entry at index 3.
                Intent intent = shareIntent().setPackage(PACKAGES[kind]);
                // setPackage limits the intent to that one app; if the app is not installed,
                // startActivity throws ActivityNotFoundException, which becomes a short toast.
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, "App is not installed", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private Intent shareIntent() {
        // The link is built from this app's own package name, so it follows whatever package the
        // app runs under.
        return new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Download " + activity.getString(R.string.app_name)
                        + " : https://play.google.com/store/apps/details?id=" + activity.getPackageName());
    }
}

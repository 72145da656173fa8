package com.dralalin.stagvpn.until;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.util.Common;

import es.dmoral.toasty.Toasty;

/**
 * The older screens' network check: without a network it tells the user (dialog and/or toast) and
 * can close the screen (when the dialog is closed, or at once without a dialog).
 */
public final class MyHelper {
    private MyHelper() {
    }

    public static boolean isNetworkConnected(Context context, boolean showDialog, boolean showToast, boolean finish) {
        if (Common.isNetworkAvailable(context)) {
            return true;
        }
        if (showToast) {
            Toasty.error(context, context.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (showDialog) {
            new AlertDialog.Builder(context)
                    .setMessage(R.string.no_internet_connection)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        if (finish && activity != null) activity.finish();
                    })
                    .show();
        } else if (finish && activity != null) {
            activity.finish();
        }
        return false;
    }
}

package app.callbacks;

import android.content.DialogInterface;

import com.dralalin.stagvpn.activity.VpnProfileControlActivity;

/**
 * The type of target must match actionId: 0 needs a VpnNotSupportedDialog, or the cast throws
 * ClassCastException. (Another action, an ad SDK's own dialog, was not the app's.)
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int actionId;
    public final Object target;

    public DialogClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (actionId) {
            case 0:
                ((VpnProfileControlActivity.VpnNotSupportedDialog) this.target)
                        .getActivity()
                        .finish();
                break;
        }
    }
}

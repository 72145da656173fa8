package app.callbacks;

import android.content.DialogInterface;

import com.dralalin.stagvpn.activity.VpnProfileControlActivity;
import com.vungle.ads.internal.presenter.A_2;

/**
 * The type of target must match actionId: 0 needs a VpnNotSupportedDialog, anything else an A_2,
 * or the cast throws ClassCastException.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int actionId;
    public final Object target;

    public DialogClickListener(Object fromString, int actionId) {
        this.actionId = actionId;
        this.target = fromString;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (actionId) {
            case 0:
                ((VpnProfileControlActivity.VpnNotSupportedDialog) this.target)
                        .getActivity()
                        .finish();
                break;
            default:
                A_2.a(
                        (A_2) this.target,
                        dialogInterface,
                        i
                );
                break;
        }
    }
}

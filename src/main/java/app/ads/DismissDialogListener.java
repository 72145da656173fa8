package app.ads;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener of the app's dialogs and close buttons, chosen by kind; target's type goes with
 * the kind. Kind 1: dismisses the Dialog (the main screen's disconnect dialog, its cancel button).
 */
public final class DismissDialogListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DismissDialogListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                ((Dialog) target).dismiss();
                break;
        }
    }
}

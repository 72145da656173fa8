/*
 * A one-argument callback for StartActivity. In mode 0 the argument is a Boolean meaning a
 * required update. It builds a non-cancelable update dialog, with a confirm button and, for an
 * optional update only, a skip button. In any other mode the argument is a message String, which
 * is shown through ShowErrorToastCoroutine launched on the main dispatcher in the activity's
 * lifecycle scope.
 */
package app.callbacks;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.activity.StartActivity;

public final class StartActivityUpdateHandler implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final int mode;
    public final StartActivity activity;

    public StartActivityUpdateHandler(StartActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final kotlin.Unit invoke(Object arg) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        StartActivity activity = this.activity;
        switch (mode) {
            case 0: {
                // The argument must be a Boolean. A null value throws when it is unboxed.
                boolean required = ((Boolean) arg).booleanValue();

                // A required update gets the error dialog, an optional one the warning dialog.
                SweetAlertDialog dialog = new SweetAlertDialog(activity, required ? SweetAlertDialog.ERROR_TYPE : SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(
                        required
                                ? activity.getString(R.string.app_update_required)
                                : activity.getString(R.string.app_update_available)
                );
                dialog.setContentText(
                        required
                                ? activity.getString(R.string.app_update_message)
                                : activity.getString(R.string.app_update_message_mandatory)
                );

                // StartDialogClickListener mode 1 handles the update button, and mode 2 handles
                // skip.
                SweetAlertDialog.OnSweetClickListener listener1 = new StartDialogClickListener(activity, 1);
                dialog.setConfirmButton(activity.getString(R.string.update), listener1);

                // An optional update can be skipped
                if (!required) {
                    SweetAlertDialog.OnSweetClickListener listener2 = new StartDialogClickListener(activity, 2);
                    dialog.setCancelButton(activity.getString(R.string.skip), listener2);
                }

                // Back presses and outside touches are both disabled, so the buttons are the only
                // way to leave the dialog. A required update has only the update button.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                // The dialog is not shown on an activity that is finishing, since its window may
                // already be going away.
                if (!activity.isFinishing()) {
                    dialog.show();
                }
                return unit;
            }
            default: {
                // In this mode the argument must be a String, or this cast throws.
                String message = (String) arg;

                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);

                kotlinx.coroutines.BuildersKt.launch(
                        scope,
                        kotlinx.coroutines.Dispatchers.getMain(),
                        kotlinx.coroutines.CoroutineStart.DEFAULT,
                        new ShowErrorToastCoroutine(activity, message, null)
                );

                return unit;
            }
        }
    }
}

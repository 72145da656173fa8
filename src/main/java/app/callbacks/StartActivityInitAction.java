package app.callbacks;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.dralalin.stagvpn.activity.StartActivity;

/**
 * Callback on StartActivity. Mode 0 starts the maintenance toast coroutine and any other mode the
 * suspended toast coroutine. Both get the activity's lifecycleScope, which is cancelled when the
 * activity is destroyed.
 */
public final class StartActivityInitAction implements Q6.a_2 {
    public final int mode;
    public final StartActivity activity;

    public StartActivityInitAction(StartActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        B6.z_2 unit = B6.z_2.a;
        StartActivity activity = this.activity;
        switch (mode) {
            case 0: {
                int defaultFlag = StartActivity.defaultFlag;

                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
                j7.e_2 opts = c7.P_2.a;

                c7.F_2.C(
                        scope,
                        h7.o_2.a,
                        null,
                        new ShowMaintenanceToastCoroutine(activity, null),
                        2
                );

                return unit;
            }
            default: {
                int defaultFlag = StartActivity.defaultFlag;

                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
                j7.e_2 opts = c7.P_2.a;

                c7.F_2.C(
                        scope,
                        h7.o_2.a,
                        null,
                        new ShowSuspendedToastCoroutine(activity, null),
                        2
                );

                return unit;
            }
        }
    }
}

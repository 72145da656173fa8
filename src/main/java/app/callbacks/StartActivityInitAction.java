/*
 * A no-argument Kotlin function used by StartActivity. Mode 0 launches
 * ShowMaintenanceToastCoroutine, and any other mode launches ShowSuspendedToastCoroutine. Both run
 * in the activity's lifecycle scope on the main dispatcher. invoke returns Unit at once, before
 * the coroutine runs.
 */
package app.callbacks;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.dralalin.stagvpn.activity.StartActivity;

public final class StartActivityInitAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    /**
     * Only 0 is checked, and every other value takes the suspended path.
     */
    public final int mode;
    public final StartActivity activity;

    public StartActivityInitAction(StartActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final kotlin.Unit invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        StartActivity activity = this.activity;
        switch (mode) {
            case 0: {

                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);

                // Dispatchers.Main runs the toast code on the UI thread, and lifecycleScope
                // cancels it when the activity is destroyed.
                kotlinx.coroutines.BuildersKt.launch(
                        scope,
                        kotlinx.coroutines.Dispatchers.getMain(),
                        kotlinx.coroutines.CoroutineStart.DEFAULT,
                        new ShowMaintenanceToastCoroutine(activity, null)
                );

                return unit;
            }
            default: {

                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);

                kotlinx.coroutines.BuildersKt.launch(
                        scope,
                        kotlinx.coroutines.Dispatchers.getMain(),
                        kotlinx.coroutines.CoroutineStart.DEFAULT,
                        new ShowSuspendedToastCoroutine(activity, null)
                );

                return unit;
            }
        }
    }
}

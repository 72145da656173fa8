/*
 * Shows the account-suspended notice as a long error toast over StartActivity, wrapped as a
 * suspend lambda. invoke creates a fresh copy and runs its body synchronously, returning Unit.
 */
package app.callbacks;

import android.widget.Toast;

import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.activity.StartActivity;

import es.dmoral.toasty.Toasty;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ShowSuspendedToastCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * Used both as the toast's Context and as the source of the string resource.
     */
    public final StartActivity activity;

    public ShowSuspendedToastCoroutine(StartActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each copy toasts the same activity, since that is the only state carried over.
        return new ShowSuspendedToastCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        ShowSuspendedToastCoroutine coroutine = (ShowSuspendedToastCoroutine) create(scope, completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure result is rethrown before anything is displayed.
        kotlin.ResultKt.throwOnFailure(result);

        int stringRes = R.string.suspend_your_account_please_contact_our_customer_support;
        // LENGTH_LONG matches the maintenance toast, unlike the error-message toast, which uses
        // LENGTH_SHORT.
        StartActivity activity = this.activity;
        // The text is resolved from the activity's resources each time it is shown.
        Toasty.error(activity, activity.getString(stringRes), Toast.LENGTH_LONG).show();
        return Unit.INSTANCE;
    }
}

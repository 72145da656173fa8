/*
 * Shows the given message as a short error toast over StartActivity, packaged as a suspend lambda
 * so it can be launched in a coroutine scope. invoke copies it through create and runs the body at
 * once.
 */
package app.callbacks;

import android.widget.Toast;

import com.dralalin.stagvpn.activity.StartActivity;

import es.dmoral.toasty.Toasty;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ShowErrorToastCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final StartActivity activity;
    /**
     * Shown as given; nothing here checks it for null or empty.
     */
    public final String message;

    public ShowErrorToastCoroutine(StartActivity activity, String message, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Copies both captured values, so every run toasts the same activity and text.
        return new ShowErrorToastCoroutine(this.activity, this.message, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // The scope argument is ignored by create; only the completion is carried into the copy.
        ShowErrorToastCoroutine coroutine = (ShowErrorToastCoroutine) create(scope, completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when resumed with a failure result, before any toast appears.
        kotlin.ResultKt.throwOnFailure(result);

        // Toasts need a Looper thread, so this must be dispatched on one such as the main thread.
        Toasty.error(activity, message, Toast.LENGTH_SHORT).show();
        // The body never suspends, so it always completes with Unit.
        return Unit.INSTANCE;
    }
}

/*
 * Runs as a suspend lambda whose body launches the splash routing on StartActivity's
 * lifecycleScope and returns Unit right away. invoke builds a fresh copy through create and runs
 * that copy's body synchronously.
 */
package app.callbacks;

import androidx.lifecycle.LifecycleOwnerKt;

import com.dralalin.stagvpn.activity.StartActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Startup step for StartActivity. It hands off to the splash's routing and finishes at once,
 * without waiting for that coroutine.
 */
public final class LaunchStartupCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final StartActivity activity;

    public LaunchStartupCoroutine(StartActivity activity, Continuation continuation) {
        // Arity 2 matches the scope and continuation arguments of Function2.
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LaunchStartupCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // create ignores the scope value and keeps only the completion, so each invoke works on a
        // new instance.
        LaunchStartupCoroutine coroutine = (LaunchStartupCoroutine) create(scope, completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure result.
        kotlin.ResultKt.throwOnFailure(result);
        StartActivity activity = this.activity;
        // lifecycleScope is cancelled when the activity is destroyed, and that cancellation also
        // reaches the routing coroutine launched on it.
        CoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope1, cont) -> SplashRouteCoroutineKt.splashRouteCoroutine(activity, cont));
        return Unit.INSTANCE;
    }
}

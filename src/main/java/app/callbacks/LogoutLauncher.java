/*
 * A two-argument suspend lambda. invoke builds a fresh copy bound to the same activity through
 * create and runs its body once. The body gets the AccountActivity's view model and launches a
 * LogoutCoroutine in that view model's scope. It returns at once, without waiting for the logout
 * to finish.
 */
package app.callbacks;

import androidx.lifecycle.ViewModelKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import com.dralalin.stagvpn.activity.AccountActivity;
import com.dralalin.stagvpn.viewmodel.AccountViewModel;

import app.account.LogoutCoroutine;

/**
 * Coroutine body that hands a LogoutCoroutine to the AccountActivity view model's
 * viewModelScope. That scope belongs to the view model, not to this coroutine.
 */
public final class LogoutLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AccountActivity activity;

    public LogoutLauncher(AccountActivity activity, Continuation continuation) {
        // Arity 2 matches the Function2 shape: a scope plus a continuation.
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each run gets its own instance, so per-run coroutine state is never shared between runs.
        return new LogoutLauncher(activity, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        Continuation continuation = (Continuation) p2;
        LogoutLauncher loader = (LogoutLauncher)
                create(scope, continuation);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so its return value is ignored and Unit is returned directly.
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the result passed in carries a failure, this rethrows it before any work is done.
        ResultKt.throwOnFailure(result);

        AccountViewModel viewModel = this.activity.getViewModel().getValue();
        // The returned Job is dropped. The logout's lifetime follows viewModelScope, not this
        // coroutine.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new LogoutCoroutine(viewModel));
        return Unit.INSTANCE;
    }
}

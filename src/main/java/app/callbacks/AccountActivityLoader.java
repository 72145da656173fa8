package app.callbacks;

import androidx.lifecycle.ViewModelKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import com.dralalin.stagvpn.activity.AccountActivity;
import com.dralalin.stagvpn.viewmodel.AccountViewModel;

import app.account.AccountRefreshCoroutine;

/**
 * Coroutine body that hands an AccountRefreshCoroutine to the AccountActivity view model's
 * viewModelScope. That scope belongs to the view model, not to this coroutine.
 */
public final class AccountActivityLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AccountActivity activity;

    public AccountActivityLoader(AccountActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new AccountActivityLoader(activity, continuation);
    }

    /**
     * Builds a fresh instance through create, runs it at once, and always returns the unit value.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        Continuation continuation = (Continuation) p2;
        AccountActivityLoader loader = (AccountActivityLoader)
                create(scope, continuation);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure(result);

        AccountViewModel viewModel = (AccountViewModel) this.activity.getViewModel().getValue();
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new AccountRefreshCoroutine(viewModel));
        return Unit.INSTANCE;
    }
}

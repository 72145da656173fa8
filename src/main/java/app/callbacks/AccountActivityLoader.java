package app.callbacks;

import androidx.lifecycle.ViewModelKt;

import com.dralalin.stagvpn.activity.AccountActivity;
import com.dralalin.stagvpn.viewmodel.AccountViewModel;

import app.account.AccountRefreshCoroutine;

/**
 * Coroutine body that hands an AccountRefreshCoroutine to the AccountActivity view model's
 * viewModelScope. That scope belongs to the view model, not to this coroutine.
 */
public final class AccountActivityLoader extends I6.i_2 implements Q6.p_2 {
    public final AccountActivity activity;

    public AccountActivityLoader(AccountActivity activity, G6.d_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final G6.d_2 create(Object value, G6.d_2 continuation) {
        return new AccountActivityLoader(activity, continuation);
    }

    /**
     * Builds a fresh instance through create, runs it at once, and always returns the unit value.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        c7.D_2 scope = (c7.D_2) p1;
        G6.d_2 continuation = (G6.d_2) p2;
        AccountActivityLoader loader = (AccountActivityLoader)
                create(scope, continuation);
        B6.z_2 unit = B6.z_2.a;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        H6.a_2 state = H6.a_2.COROUTINE_SUSPENDED;

        com.bumptech.glide.c_2.X(result);

        AccountViewModel viewModel = (AccountViewModel) this.activity.viewModel.getValue();
        c7.F_2.C(ViewModelKt.getViewModelScope(viewModel), null, null,
                new AccountRefreshCoroutine(viewModel, null), 3);
        return B6.z_2.a;
    }
}

/*
 * Supplies Hilt's view-model factory with one provider per view model, keyed by class, so the
 * factory can build AccountViewModel, LoginViewModel, RegistrationViewModel or SplashViewModel on
 * request. The constructor fills the four provider fields once, and getHiltViewModelMap only
 * packages them. The map is rebuilt on each call, but its values are always these same four
 * objects.
 */
package com.dralalin.stagvpn;

import androidx.lifecycle.ViewModel;

import com.dralalin.stagvpn.viewmodel.AccountViewModel;
import com.dralalin.stagvpn.viewmodel.LoginViewModel;
import com.dralalin.stagvpn.viewmodel.RegistrationViewModel;
import com.dralalin.stagvpn.viewmodel.SplashViewModel;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelComponentImpl implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    /**
     * Read only through getHiltViewModelMap. The index each provider gets is set in the
     * constructor, not by the order of these fields.
     */
    public final DependencyProvider accountViewModelProvider;
    public final DependencyProvider splashViewModelProvider;
    public final DependencyProvider registrationViewModelProvider;

    public final DependencyProvider loginViewModelProvider;


    public ViewModelComponentImpl(ApplicationComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent) {

        // Indices 0 to 3 are used with 1 as the last argument. Unlike the application component,
        // these providers are not wrapped by DoubleCheck.provider.
        this.accountViewModelProvider = new DependencyProvider(appComponent, 0, 1);
        this.loginViewModelProvider = new DependencyProvider(appComponent, 1, 1);
        this.registrationViewModelProvider = new DependencyProvider(appComponent, 2, 1);
        this.splashViewModelProvider = new DependencyProvider(appComponent, 3, 1);
    }

    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // Map.of gives an immutable map and throws on a duplicate key or a null value, so every
        // field must already be set. The raw cast is what lets the DependencyProvider fields be
        // returned under the Provider<ViewModel> value type.
        return (Map) Map.of(AccountViewModel.class, accountViewModelProvider, LoginViewModel.class, loginViewModelProvider,
                RegistrationViewModel.class, registrationViewModelProvider, SplashViewModel.class, splashViewModelProvider);
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // Empty, because none of the four view models is offered through an assisted factory.
        return Map.of();
    }
}

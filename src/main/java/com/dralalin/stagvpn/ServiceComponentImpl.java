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

public final class ServiceComponentImpl implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    public final DependencyProvider providerA;
    public final DependencyProvider providerD;
    public final DependencyProvider providerC;

    public final DependencyProvider providerB;


    public ServiceComponentImpl(ApplicationComponentImpl appComponent, ActivityComponentImpl activityComponent) {

        // Indices 0 to 3 are used with 1 as the last argument. Unlike the application component,
        // these providers are not wrapped by DoubleCheck.provider.
        this.providerA = new DependencyProvider(appComponent, 0, 1);
        this.providerB = new DependencyProvider(appComponent, 1, 1);
        this.providerC = new DependencyProvider(appComponent, 2, 1);
        this.providerD = new DependencyProvider(appComponent, 3, 1);
    }

    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        return (Map) Map.of(AccountViewModel.class, providerA, LoginViewModel.class, providerB,
                RegistrationViewModel.class, providerC, SplashViewModel.class, providerD);
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return Map.of();
    }
}

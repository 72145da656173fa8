/*
 * Returns one object per get() call, chosen by the group and index it was created with, and builds
 * a new object each time except for FirebaseAuth at group 0, index 2. Nested dependencies come
 * through the component's provider fields rather than being built inline, so any caching those
 * providers apply is kept. The application Context comes from component.applicationModule, and a
 * null Context becomes a NullPointerException. Each provider result is cast to the expected type,
 * so a provider returning something else throws ClassCastException. For example, group 1 with
 * index 2 reads firebaseAuthProvider, then retrofitClientProvider, and returns a new
 * RegistrationViewModel.
 */
package com.dralalin.stagvpn

import analytics.AnalyticsManager
import com.dralalin.stagvpn.server.RetrofitClient
import com.dralalin.stagvpn.viewmodel.AccountViewModel
import com.dralalin.stagvpn.viewmodel.LoginViewModel
import com.dralalin.stagvpn.viewmodel.RegistrationViewModel
import com.dralalin.stagvpn.viewmodel.SplashViewModel
import com.google.firebase.auth.FirebaseAuth
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import app.auth.source.AccountRepository
import app.auth.source.AuthRemoteSource
import app.auth.source.AuthRepository
import app.auth.source.FirebaseAuthSource
import app.auth.source.FirebaseAuthWrapper
import app.auth.source.PasswordResetRepository

// Hands out the app's singletons (group == 0) or its view models (any other value), chosen by index
class DependencyProvider(private val component: ApplicationComponentImpl, val index: Int, private val group: Int) :
    dagger.internal.Provider<Any> {
    /**
     * group 0 selects a singleton by index 0–5, and any other value selects a view model by
     * index 0–3. An index outside those ranges throws AssertionError carrying the index.
     */
    override fun get(): Any {
        return when (group) {
            0 ->
                when (index) {
                    // Index 0 builds a new RetrofitClient directly, while every other case obtains
                    // one through retrofitClientProvider.
                    0 -> RetrofitClient()
                    1 ->
                        AnalyticsManager(
                            ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationModule)
                                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method"),
                        )
                    // This is the only case that calls FirebaseAuth.getInstance(), the default
                    // FirebaseApp's shared instance, instead of going through a provider.
                    2 -> FirebaseAuth.getInstance()
                    3 ->
                        AuthRemoteSource(
                            component.retrofitClientProvider.get() as RetrofitClient,
                            ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationModule)
                                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method"),
                        )
                    4 -> FirebaseAuthSource(component.firebaseAuthProvider.get() as FirebaseAuth)
                    // FirebaseAuthSource and FirebaseAuthWrapper both take FirebaseAuth from
                    // firebaseAuthProvider, never directly from FirebaseAuth.getInstance().
                    5 -> FirebaseAuthWrapper(component.firebaseAuthProvider.get() as FirebaseAuth)
                    else -> throw AssertionError(index)
                }
            else ->
                when (index) {
                    // View models resolve their dependencies through the component's providers on
                    // every get() call.
                    0 -> AccountViewModel(component.accountRepositoryProvider.get() as AccountRepository)
                    // The four providers are read in argument order on every call, so two
                    // LoginViewModels share a provider result only if that provider caches it.
                    1 ->
                        LoginViewModel(
                            component.firebaseAuthProvider.get() as FirebaseAuth,
                            component.retrofitClientProvider.get() as RetrofitClient,
                            component.authRepositoryProvider.get() as AuthRepository,
                            component.passwordResetRepositoryProvider.get() as PasswordResetRepository,
                        )
                    2 ->
                        RegistrationViewModel(
                            component.firebaseAuthProvider.get() as FirebaseAuth,
                            component.retrofitClientProvider.get() as RetrofitClient,
                        )
                    // SplashViewModel is the only view model here that takes the application
                    // Context, and it fails with the same NullPointerException as indexes 1 and 3
                    // of group 0 when that Context is null.
                    3 ->
                        SplashViewModel(
                            ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationModule)
                                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method"),
                            component.firebaseAuthProvider.get() as FirebaseAuth,
                            component.retrofitClientProvider.get() as RetrofitClient,
                        )
                    else -> throw AssertionError(index)
                }
        }
    }
}

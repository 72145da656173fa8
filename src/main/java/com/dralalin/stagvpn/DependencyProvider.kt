package com.dralalin.stagvpn

import analytics.AnalyticsManager
import com.dralalin.stagvpn.server.RetrofitClient
import com.dralalin.stagvpn.viewmodel.AccountViewModel
import com.dralalin.stagvpn.viewmodel.LoginViewModel
import com.dralalin.stagvpn.viewmodel.RegistrationViewModel
import com.dralalin.stagvpn.viewmodel.SplashViewModel
import com.google.firebase.auth.FirebaseAuth
import source.AccountDataSource
import source.AccountRepository
import app.auth.source.AuthRemoteSource
import source.AuthRepository
import app.auth.source.FirebaseAuthSource

// Hands out the app's singletons (getFactory == 0) or its view models (any other value), chosen by index
class DependencyProvider(private val injector: ApplicationComponentImpl, val index: Int, private val getFactory: Int) :
    P5.c_2<Any> {
    /**
     * getFactory 0 selects a singleton by index 0–5, and any other value selects a view model by
     * index 0–3. An index outside those ranges throws AssertionError carrying the index.
     */
    override fun get(): Any {
        return when (getFactory) {
            0 ->
                when (index) {
                    // This provider does not cache, so each get() here builds a new
                    // RetrofitClient.
                    0 -> RetrofitClient()
                    // A null context from applicationContextModule fails at once with a
                    // NullPointerException rather than reaching the constructor.
                    1 ->
                        AnalyticsManager(
                            injector.applicationContextModule.b
                                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method"),
                        )
                    2 -> FirebaseAuth.getInstance()
                    // The client comes through retrofitClientProvider rather than being built
                    // here, so it is whatever that provider supplies.
                    3 ->
                        AuthRemoteSource(
                            injector.retrofitClientProvider.get() as RetrofitClient,
                            injector.applicationContextModule.b
                                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method"),
                        )
                    4 -> FirebaseAuthSource(injector.firebaseAuthProvider.get() as FirebaseAuth)
                    // FirebaseAuthSource and AccountRepository both take FirebaseAuth from
                    // firebaseAuthProvider, never directly from FirebaseAuth.getInstance().
                    5 -> AccountRepository(injector.firebaseAuthProvider.get() as FirebaseAuth)
                    else -> throw AssertionError(index)
                }
            else ->
                when (index) {
                    // View models resolve their dependencies through the injector's providers on
                    // every get() call.
                    0 -> AccountViewModel(injector.accountDataSourceProvider.get() as AccountDataSource)
                    1 ->
                        LoginViewModel(
                            injector.firebaseAuthProvider.get() as FirebaseAuth,
                            injector.retrofitClientProvider.get() as RetrofitClient,
                            injector.authRepositoryProvider.get() as AuthRepository,
                            injector.accountRepositoryProvider.get() as AccountRepository,
                        )
                    2 ->
                        RegistrationViewModel(
                            injector.firebaseAuthProvider.get() as FirebaseAuth,
                            injector.retrofitClientProvider.get() as RetrofitClient,
                        )
                    // SplashViewModel needs the context, and it gets the same null check as the
                    // singletons above.
                    3 ->
                        SplashViewModel(
                            injector.applicationContextModule.b
                                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method"),
                            injector.firebaseAuthProvider.get() as FirebaseAuth,
                            injector.retrofitClientProvider.get() as RetrofitClient,
                        )
                    else -> throw AssertionError(index)
                }
        }
    }
}

/*
 * Wires activities to shared services: each inject method takes one activity and writes the
 * analytics manager into its public fields, and for some screens the Retrofit client too, by
 * calling the application component's providers. ApplicationComponentImpl wraps every provider in
 * DoubleCheck, so repeated get() calls return one instance, and two fields filled from the same
 * provider hold the same object. The activity-retained component is kept only to be passed, with
 * the application component, to each ViewModelComponentImpl that getHiltInternalFactoryFactory
 * builds for the four listed view models.
 */
package com.dralalin.stagvpn;

import com.dralalin.stagvpn.activity.AccountActivity;
import com.dralalin.stagvpn.activity.LoginActivity;
import com.dralalin.stagvpn.activity.MainActivity;
import com.dralalin.stagvpn.activity.RegistrationActivity;
import com.dralalin.stagvpn.activity.ServerPickerActivity;
import com.dralalin.stagvpn.activity.StartActivity;
import com.dralalin.stagvpn.activity.SubscriptionActivityNew;
import com.dralalin.stagvpn.activity.VerificaitonActivity;
import com.dralalin.stagvpn.activity.VpnProfileControlActivity;
import com.dralalin.stagvpn.activity.WelcomeActivity;
import com.dralalin.stagvpn.server.RetrofitClient;
import com.dralalin.stagvpn.viewmodel.AccountViewModel;
import com.dralalin.stagvpn.viewmodel.LoginViewModel;
import com.dralalin.stagvpn.viewmodel.RegistrationViewModel;
import com.dralalin.stagvpn.viewmodel.SplashViewModel;
import com.google.firebase.auth.FirebaseAuth;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;

import analytics.AnalyticsManager;

/**
 * The activity component: it holds the application and activity-retained components. Each inject
 * method fills the public fields of one activity type from the application component's providers.
 */
public final class ActivityComponentImpl implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, GeneratedComponent {
    /**
     * Source of every provider the inject methods read; also handed to each view-model component
     * built below.
     */
    public final ApplicationComponentImpl applicationComponent;
    /**
     * Not read by the inject methods; kept only for building view-model components.
     */
    public final ActivityRetainedComponentImpl activityRetainedComponent;

    /**
     * Stores both parent components; this component declares no providers of its own.
     */
    public ActivityComponentImpl(ApplicationComponentImpl applicationComponent, ActivityRetainedComponentImpl activityRetainedComponent) {

        this.applicationComponent = applicationComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    /**
     * BaseActivity.onResume sends the "action_view" event only when analyticsManager is non-null,
     * so injection must run before onResume for the first event to be sent.
     */
    public final void injectAccountActivity(AccountActivity accountActivity) {
        accountActivity.analyticsManager = (AnalyticsManager) applicationComponent.analyticsManagerProvider.get();
        ((BaseActivity) accountActivity).analyticsManager = (AnalyticsManager) applicationComponent.analyticsManagerProvider.get();
    }

    public final void injectLoginActivity(LoginActivity loginActivity) {
        // The field is set through the activity's own type and again through BaseActivity, both
        // times from the one cached instance.
        loginActivity.analyticsManager = (AnalyticsManager) applicationComponent.analyticsManagerProvider.get();
        ((BaseActivity) loginActivity).analyticsManager = (AnalyticsManager) applicationComponent.analyticsManagerProvider.get();
        FirebaseAuth auth = (FirebaseAuth) applicationComponent.firebaseAuthProvider.get();
    }

    public final void injectMainActivity(MainActivity mainActivity) {
        mainActivity.analyticsManager = (AnalyticsManager) applicationComponent.analyticsManagerProvider.get();
        // analyticsTracker gets the same object as analyticsManager, since DoubleCheck caches the
        // provider's first result.
        mainActivity.analyticsTracker = (AnalyticsManager) applicationComponent.analyticsManagerProvider.get();
        // The Retrofit client is also one shared instance; BaseApplication stores that same object
        // on MyApplication.
        mainActivity.retrofitClient = (RetrofitClient) applicationComponent.retrofitClientProvider.get();
    }

    public final void injectRegistrationActivity(RegistrationActivity registrationActivity) {
        registrationActivity.analyticsManager = (AnalyticsManager) applicationComponent.analyticsManagerProvider.get();
        ((BaseActivity) registrationActivity).analyticsManager = (AnalyticsManager) applicationComponent.analyticsManagerProvider.get();
    }

    /**
     * Field order does not matter here: each value comes from a singleton that is either already
     * cached or created on this first call.
     */
    public final void injectServerPickerActivity(ServerPickerActivity serverPickerActivity) {
        serverPickerActivity.analyticsManager = (AnalyticsManager) applicationComponent.analyticsManagerProvider.get();
        serverPickerActivity.retrofitClient = (RetrofitClient) applicationComponent.retrofitClientProvider.get();
        serverPickerActivity.analyticsTracker = (AnalyticsManager) applicationComponent.analyticsManagerProvider.get();
    }

    public final void injectStartActivity(StartActivity startActivity) {
        startActivity.analyticsManager =
                (AnalyticsManager) applicationComponent.analyticsManagerProvider.get();
        RetrofitClient client = (RetrofitClient) applicationComponent.retrofitClientProvider.get();
    }

    public final void injectSubscriptionActivity(SubscriptionActivityNew subscriptionActivityNew) {
        subscriptionActivityNew.analyticsManager = (AnalyticsManager) applicationComponent.analyticsManagerProvider.get();
        subscriptionActivityNew.analyticsTracker = (AnalyticsManager) applicationComponent.analyticsManagerProvider.get();
    }

    public final void injectVerificationActivity(VerificaitonActivity verificaitonActivity) {
        verificaitonActivity.analyticsManager = (AnalyticsManager) applicationComponent.analyticsManagerProvider.get();
        verificaitonActivity.retrofitClient = (RetrofitClient) applicationComponent.retrofitClientProvider.get();
    }

    public final void injectVpnProfileControlActivity(VpnProfileControlActivity vpnProfileControlActivity) {
        vpnProfileControlActivity.analyticsManager = (AnalyticsManager) applicationComponent.analyticsManagerProvider.get();
    }

    public final void injectWelcomeActivity(WelcomeActivity welcomeActivity) {
        welcomeActivity.analyticsManager = (AnalyticsManager) applicationComponent.analyticsManagerProvider.get();
        welcomeActivity.analyticsTracker = (AnalyticsManager) applicationComponent.analyticsManagerProvider.get();
    }

    /**
     * Map.of builds an immutable map and throws IllegalArgumentException on a duplicate key, so
     * listing a view model twice fails when this method runs.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The view models listed here are built by a ViewModelComponentImpl; any other goes to the
        // activity's default factory.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                Map.of(AccountViewModel.class, true, LoginViewModel.class, true, RegistrationViewModel.class, true, SplashViewModel.class, true),
                new ViewModelComponentBuilder() {
                    // Both setters return this so Hilt can chain them before calling build().
                    @Override
                    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                        return this;
                    }

                    @Override
                    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
                        return this;
                    }

                    @Override
                    public ViewModelComponent build() {
                        // Each call makes a fresh view-model component, given the same two parent
                        // components that this activity component holds.
                        return new ViewModelComponentImpl(applicationComponent, activityRetainedComponent);
                    }
                });
    }
}

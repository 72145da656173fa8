package com.dralalin.stagvpn;

import app.callbacks.InjectorListener;
import app.callbacks.LoginInjector;
import app.callbacks.NavigationListener;
import app.callbacks.PurchaseListener;
import app.callbacks.ViewInjector;
import app.callbacks.SubscriptionListener;
import app.callbacks.AdOwner;
import app.callbacks.OMEvents;
import app.callbacks.HdmiReceiver;
import app.callbacks.FocusCallback;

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
import com.google.firebase.auth.FirebaseAuth;

import analytics.AnalyticsManager;

/**
 * Holds the application and activity components. Each inject method fills the public fields of one
 * activity type from the application component's providers.
 */
public final class ActivityInjector implements InjectorListener, LoginInjector, OMEvents, NavigationListener, PurchaseListener, ViewInjector, HdmiReceiver, FocusCallback, SubscriptionListener, AdOwner, M5.a_2, O5.a_2 {
    public final ApplicationComponentImpl applicationComponent;
    public final ActivityComponentImpl activityComponent;

    public ActivityInjector(ApplicationComponentImpl applicationComponent, ActivityComponentImpl activityComponent) {

        this.applicationComponent = applicationComponent;
        this.activityComponent = activityComponent;
    }

    public final void injectAccountActivity(AccountActivity accountActivity) {
        // Both fields are filled by separate get() calls on the same provider. Whether they end up
        // holding one shared instance depends on that provider.
        accountActivity.analyticsManager = (AnalyticsManager) applicationComponent.analyticsManagerProvider.get();
        accountActivity.analyticsTracker = (AnalyticsManager) applicationComponent.analyticsManagerProvider.get();
    }

    public final void injectLoginActivity(LoginActivity loginActivity) {
        loginActivity.analyticsManager = (AnalyticsManager) applicationComponent.analyticsManagerProvider.get();
        loginActivity.analyticsTracker = (AnalyticsManager) applicationComponent.analyticsManagerProvider.get();
        FirebaseAuth auth = (FirebaseAuth) applicationComponent.firebaseAuthProvider.get();
    }

    public final void injectMainActivity(MainActivity mainActivity) {
        // MainActivity gets its two analytics-typed fields and a RetrofitClient, all from
        // application-level providers.
        mainActivity.analyticsManager = (AnalyticsManager) applicationComponent.analyticsManagerProvider.get();
        mainActivity.vpnHelper = (AnalyticsManager) applicationComponent.analyticsManagerProvider.get();
        mainActivity.retrofitClient = (RetrofitClient) applicationComponent.retrofitClientProvider.get();
    }

    public final void injectRegistrationActivity(RegistrationActivity registrationActivity) {
        registrationActivity.analyticsManager = (AnalyticsManager) applicationComponent.analyticsManagerProvider.get();
        registrationActivity.viewBinding = (AnalyticsManager) applicationComponent.analyticsManagerProvider.get();
    }

    public final void injectServerPickerActivity(ServerPickerActivity serverPickerActivity) {
        serverPickerActivity.analyticsManager = (AnalyticsManager) applicationComponent.analyticsManagerProvider.get();
        // The RetrofitClient comes from retrofitClientProvider. The two analytics fields are
        // filled by separate calls to the same provider.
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
        // VpnProfileControlActivity only gets analyticsManager.
        vpnProfileControlActivity.analyticsManager = (AnalyticsManager) applicationComponent.analyticsManagerProvider.get();
    }

    public final void injectWelcomeActivity(WelcomeActivity welcomeActivity) {
        welcomeActivity.analyticsManager = (AnalyticsManager) applicationComponent.analyticsManagerProvider.get();
        welcomeActivity.analyticsTracker = (AnalyticsManager) applicationComponent.analyticsManagerProvider.get();
    }
}

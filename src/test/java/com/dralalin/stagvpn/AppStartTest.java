package com.dralalin.stagvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dralalin.stagvpn.activity.StartActivity;
import com.dralalin.stagvpn.viewmodel.SplashViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The app starts as Android starts it: its Application, then the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensSplashWithInjectedGraph() {
        // The app's start reports the subscription to the backend: here, the stand-in.
        Backend.start();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());

        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launch).setup().get();

        // The splash layout is on screen, under the status bar protection view BaseActivity adds.
        assertNotNull(activity.findViewById(R.id.splashLogo));
        View protection = activity.findViewById(R.id.status_bar_protection);
        assertTrue(protection.isShown());
        // The graph filled the application's and the activity's fields; the view model comes from
        // the same graph, with the one application-wide Retrofit client.
        assertNotNull(activity.analyticsManager);
        SplashViewModel viewModel = activity.getViewModel().getValue();
        assertSame(app, viewModel.getContext());
        assertSame(app.retrofitClient, viewModel.getApiClient());
    }
}

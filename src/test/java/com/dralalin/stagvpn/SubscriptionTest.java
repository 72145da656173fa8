/*
 * Tests the two subscription screens and the start-up purchase check against Backend and
 * BillingClient.Fake. setUp resets both, then fetches the app data through the app's own App API
 * and stores its packages in the database, since the screens list packages from there. signIn
 * registers a user through the same API and saves the returned token, which decides whether
 * subscribing opens LoginActivity or starts a purchase. Each test sets up billing (prices, an
 * approval or an owned purchase), opens a screen, clicks and idles, then checks
 * CommonUtils.ensureFlagSet, stored preferences, the next activity and whether the screen is
 * finishing.
 */
package com.dralalin.stagvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.dralalin.stagvpn.activity.LoginActivity;
import com.dralalin.stagvpn.activity.SplashActivity;
import com.dralalin.stagvpn.activity.SubscriptionActivity;
import com.dralalin.stagvpn.activity.StartActivity;
import com.dralalin.stagvpn.activity.SubscriptionActivityNew;
import com.dralalin.stagvpn.database.MyDatabase;
import com.dralalin.stagvpn.server.RetrofitClient;
import com.dralalin.stagvpn.server.api.App;
import com.dralalin.stagvpn.until.MyPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.util.CommonUtils;
import backend.Backend;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import retrofit2.Response;

/** The subscription screen and the start-up purchase check, with the unpaid billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    private MyApplication app;
    /**
     * The app's Retrofit interface; the tests use it to seed packages, register and read config.
     */
    private App api;

    @Before
    public void setUp() throws Exception {
        BillingClient.Fake.reset();
        Backend.start();
        Backend.reset();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        api = new RetrofitClient().getRetrofitInstance("main").create(App.class);
        // The packages the app stores from the backend's app data: one_month, yearly_product.
        MyDatabase.getInstance(app).packageDao().insert(api.getAppData().execute().body().getPackages());
    }

    private static void idle() {
        // Advances the clock a whole second, so delayed posts run along with queued ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private SubscriptionActivityNew open() {
        SubscriptionActivityNew activity = Robolectric.buildActivity(SubscriptionActivityNew.class).setup().get();
        idle();
        return activity;
    }

    private static String rowText(SubscriptionActivityNew activity, int row, int id) {
        // Reads a text from a laid-out recycler row. The tests that read row 1 use the h1000dp
        // qualifier, which gives a tall screen so both rows get laid out.
        return ((TextView) activity.packagesRecycler.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Signs up on the backend stand-in and keeps the session token as the app's login does. */
    private void signIn() throws Exception {
        // registration is a Kotlin suspend function; runBlocking calls it from Java by passing the
        // continuation in the lambda, and waits for the Response.
        Response<?> answer = (Response<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> api.registration("device", "Buyer", "buyer@stagvpn.local", "secret123", cont));
        // The token comes back in additional_1 of the registration response.
        MyPref.putString("123llustsdhdgsfa234rtes",
                ((com.dralalin.stagvpn.server.response.DefaultResponse) answer.body()).getAdditional_1());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void listsPackagesWithStorePricesAndSelectsTheTappedOne() {
        // Only yearly_product gets a store price here; one_month has none set, and its row shows
        // $4.99.
        BillingClient.Fake.setPrice("yearly_product", "€35.00");
        SubscriptionActivityNew activity = open();

        assertEquals(2, activity.packagesRecycler.getChildCount());
        assertEquals("1 Month", rowText(activity, 0, R.id.txt_title));
        assertEquals("$4.99/monthly", rowText(activity, 0, R.id.txt_price));
        assertEquals("€35.00/monthly", rowText(activity, 1, R.id.txt_price));
        // Before any tap, one_month is the secondary offer.
        assertEquals("one_month", activity.secondaryOffer.getProductId());

        // Tapping the second row selects it and makes yearly_product the primary offer.
        activity.packagesRecycler.getChildAt(1).performClick();
        idle();
        assertEquals(1, activity.packagesAdapter.selectedPosition);
        assertEquals("yearly_product", activity.primaryOffer.getProductId());
    }

    @Test
    public void subscribingWithoutLoginOpensLogin() {
        SubscriptionActivityNew activity = open();
        // With no stored token, subscribe opens Login and grants nothing.
        activity.subscribeButton.performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(CommonUtils.ensureFlagSet());
    }

    @Test
    public void unpaidPurchaseChangesNothing() throws Exception {
        signIn();
        SubscriptionActivityNew activity = open();
        // No approval was arranged, so the purchase does not complete: no flag, no next screen,
        // and the screen stays open.
        activity.subscribeButton.performClick();
        idle();

        assertFalse(CommonUtils.ensureFlagSet());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void paidPurchaseIsAcknowledgedStoredAndRestartsTheApp() throws Exception {
        signIn();
        BillingClient.Fake.approveNextPurchase();
        SubscriptionActivityNew activity = open();
        activity.subscribeButton.performClick();
        idle();

        List<Purchase> owned = new ArrayList<>();
        // Querying through the screen's own client shows the subscription it bought, already
        // acknowledged.
        activity.billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType("subs").build(), (r, list) -> owned.addAll(list));
        idle();
        assertEquals(1, owned.size());
        assertTrue(owned.get(0).isAcknowledged());
        assertTrue(CommonUtils.ensureFlagSet());
        // The bought package id is kept in preferences and the app restarts from StartActivity.
        assertEquals("one_month", MyPref.preferences.getString("subscribe_package_id", ""));
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void restoreFindsOnlyOwnedSubscriptionsAndAPurchaseAfterItCounts() throws Exception {
        SubscriptionActivityNew activity = open();
        // Restoring with nothing owned shows a toast and starts nothing.
        activity.findViewById(R.id.btn_restore).performClick();
        idle();
        assertEquals("Oops, No subscription found.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Subscribe now goes through the billing client that the restore built.
        signIn();
        BillingClient.Fake.approveNextPurchase();
        activity.subscribeButton.performClick();
        idle();
        assertTrue(CommonUtils.ensureFlagSet());
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A freshly opened screen now finds the owned subscription on restore and restarts from
        // StartActivity.
        open().findViewById(R.id.btn_restore).performClick();
        idle();
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startCheckStoresAndReportsThisDevicesSubscription() throws Exception {
        signIn();
        // The subscription was bought on this device; the app starts again.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        MyPref.putString("user_device_id", "device-1");
        MyPref.putString("subscribe_package_id", "one_month");
        BillingClient.Fake.addPurchase("one_month");
        // Calling onCreate again reruns the application's start-up purchase check.
        app.onCreate();
        idle();

        assertTrue(CommonUtils.ensureFlagSet());
        int premium = 0;
        // The premium report reaches the backend some time after start-up, so config is polled
        // every 100 ms, up to 50 times (about 5 seconds), until is_premium reads 1.
        for (int i = 0; i < 50 && premium == 0; i++) {
            Thread.sleep(100);
            premium = api.getConfig().execute().body().getConfig().getIs_premium();
        }
        assertEquals(1, premium);
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void olderPaywallListsPricesAndBuysTheTappedPackage() throws Exception {
        BillingClient.Fake.setPrice("yearly_product", "€35.00");
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.ry_packages);
        assertEquals(2, list.getChildCount());
        assertEquals("€35.00/monthly", ((TextView) list.getChildAt(1).findViewById(R.id.txt_price)).getText().toString());

        // A tap before signing in opens Login; after signIn and an approval, the same tap buys
        // yearly_product and restarts from SplashActivity.
        list.getChildAt(1).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        signIn();
        BillingClient.Fake.approveNextPurchase();
        list.getChildAt(1).performClick();
        idle();
        assertTrue(CommonUtils.ensureFlagSet());
        assertEquals("yearly_product", MyPref.preferences.getString("subscribe_package_id", ""));
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}

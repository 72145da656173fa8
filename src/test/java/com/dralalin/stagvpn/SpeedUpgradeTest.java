/*
 * Drives the Speed and UpgradeVpnActivity screens under Robolectric. Before each test, setUp
 * starts Backend and resets BillingClient.Fake. The speed tests click start, then alternate short
 * real sleeps with main-looper idling until the button label changes, because the result only
 * shows after real time has passed and the main looper has run; the figures are then read from the
 * latest dialog through text and figure. The upgrade tests set up billing first (prices or an
 * approval), build the activity and idle so billing callbacks reach the views, then check
 * bindings, toasts and whether the activity is finishing.
 */
package com.dralalin.stagvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.dralalin.stagvpn.ui.activities.Speed;
import com.dralalin.stagvpn.ui.activities.UpgradeVpnActivity;
import com.jtv7.rippleswitchlib.RippleSwitch;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** The other version's speed test (against the backend stand-in) and upgrade screen (billing stand-in). */
@RunWith(RobolectricTestRunner.class)
public class SpeedUpgradeTest {
    /**
     * Runs before every test, so each one starts with Backend up and the billing fake reset rather
     * than holding what an earlier test set up.
     */
    @Before
    public void setUp() {
        Backend.start();
        BillingClient.Fake.reset();
    }

    /**
     * Callbacks posted to the main thread run only when the looper is idled, so the tests call
     * this after each action whose effect arrives that way.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks up the view by id in the dialog and reads its text; an id the dialog lacks gives null
     * and a NullPointerException.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Checks that the text ends in a space plus the unit, then cuts off the unit and that space
     * and parses the rest. For "12.5 Mbps" with "Mbps", 9 - 4 - 1 = 4 characters remain, which
     * gives 12.5; a rest that is not a number throws NumberFormatException.
     */
    private static double figure(String text, String unit) {
        assertTrue(text, text.endsWith(" " + unit));
        return Double.parseDouble(text.substring(0, text.length() - unit.length() - 1));
    }

    @Test
    public void speedTestMeasuresTheStandInAndShowsTheResult() throws Exception {
        Speed speed = Robolectric.buildActivity(Speed.class).setup().get();
        Button start = speed.findViewById(R.id.startButton);
        start.performClick();
        // The label changes as soon as the button is clicked, before any idling.
        assertEquals("Running", start.getText().toString());
        // Polls for up to 60 seconds of wall time, sleeping 100 ms and idling each pass; on
        // timeout the loop just ends and the next assertion fails, showing the current label.
        long end = System.currentTimeMillis() + 60000;
        while (!start.getText().toString().equals("Test Again") && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            idle();
        }
        assertEquals("Test Again", start.getText().toString());
        // The results are expected in the most recently created dialog.
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertEquals("SERVER : StagVPN local", text(result, R.id.thostingname));
        // Ping against a local server can round to 0, so it only has to be non-negative; download
        // and upload must be above zero.
        assertTrue(figure(text(result, R.id.rping), "ms") >= 0);
        assertTrue(figure(text(result, R.id.rdownload), "Mbps") > 0);
        assertTrue(figure(text(result, R.id.rupload), "Mbps") > 0);
    }

    @Test
    public void aTestWithNoServerToPickCanBeStartedAgain() throws Exception {
        // Kept so the finally block can restore the server-list property for later tests.
        String hosts = System.getProperty("stagvpn.speedtest");
        // Port 0 lets the system choose a free port, which is read back from getAddress; the
        // server list it answers with has an empty servers array.
        HttpServer empty = FixedAnswer.serve(0, "{\"client\":{\"lat\":52.5,\"lon\":13.4},\"servers\":[]}");
        System.setProperty("stagvpn.speedtest", "http://127.0.0.1:" + empty.getAddress().getPort() + "/servers");
        try {
            Speed speed = Robolectric.buildActivity(Speed.class).setup().get();
            Button start = speed.findViewById(R.id.startButton);
            start.performClick();
            long end = System.currentTimeMillis() + 20000;
            // Unlike the first test, this waits for the button to be enabled again, for up to 20
            // seconds.
            while (!start.isEnabled() && System.currentTimeMillis() < end) {
                Thread.sleep(100);
                idle();
            }
            // With no server to choose, the run ends with the button usable and labelled Restart
            // Test.
            assertEquals("Restart Test", start.getText().toString());
            assertTrue(start.isEnabled());
        } finally {
            System.setProperty("stagvpn.speedtest", hosts);
            empty.stop(0);
        }
    }

    @Test
    public void unitSwitchChangesMegabitsToMegabytes() {
        Speed speed = Robolectric.buildActivity(Speed.class).setup().get();
        RippleSwitch units = speed.findViewById(R.id.rippleSwitch);
        TextView unitName = speed.findViewById(R.id.datametartype);
        TextView download = speed.findViewById(R.id.downloadTextView);
        // Each click flips the unit: the first click switches to megabytes and the second switches
        // back. The download label reads 0 in the current unit because nothing has been measured
        // yet.
        units.performClick();
        assertEquals("MEGABYTE PER SECOND", unitName.getText().toString());
        assertEquals("0 MB/s", download.getText().toString());
        units.performClick();
        assertEquals("MEGABIT PER SECOND", unitName.getText().toString());
        assertEquals("0 Mbps", download.getText().toString());
    }

    @Test
    public void upgradeShowsPricesAndAnUnpaidUserCancels() {
        // Prices are set before the activity is built, and the idle after setup lets them reach
        // the price labels.
        BillingClient.Fake.setPrice("one_month", "$2.99");
        BillingClient.Fake.setPrice("yearly_product", "$19.99");
        UpgradeVpnActivity upgrade = Robolectric.buildActivity(UpgradeVpnActivity.class).setup().get();
        idle();
        // one_month's price shows in txtSku2Price and yearly_product's in txtSku1Price.
        assertEquals("$2.99", upgrade.binding.txtSku2Price.getText().toString());
        assertEquals("$19.99", upgrade.binding.txtSku1Price.getText().toString());
        // Pressing subscribe with no option chosen only shows a toast.
        upgrade.binding.btnSubscribe.performClick();
        assertEquals("Please select any option", ShadowToast.getTextOfLatestToast());

        upgrade.binding.layoutSubscriptionOne.performClick();
        assertTrue(upgrade.binding.radioSubscriptionOne.isChecked());
        // No approval was arranged, so the purchase comes back cancelled and the screen stays
        // open.
        upgrade.binding.btnSubscribe.performClick();
        idle();
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast());
        assertFalse(upgrade.isFinishing());

        upgrade.binding.imgClose.performClick();
        assertTrue(upgrade.isFinishing());
    }

    @Test
    public void upgradeAcknowledgesATestSetPurchaseAndCloses() {
        // Arranged before the activity exists, so the purchase started by subscribe succeeds.
        BillingClient.Fake.approveNextPurchase();
        UpgradeVpnActivity upgrade = Robolectric.buildActivity(UpgradeVpnActivity.class).setup().get();
        idle();
        upgrade.binding.layoutSubscriptionTwo.performClick();
        assertTrue(upgrade.binding.radioSubscriptionTwo.isChecked());
        assertFalse(upgrade.binding.radioSubscriptionOne.isChecked());
        upgrade.binding.btnSubscribe.performClick();
        idle();
        // A successful purchase finishes the screen.
        assertTrue(upgrade.isFinishing());

        // A separate client connects and queries subscriptions to see the purchase the screen
        // made; the idle runs both the connection callback and the query callback.
        List<Purchase> owned = new ArrayList<>();
        BillingClient client = BillingClient.newBuilder(RuntimeEnvironment.getApplication())
                .setListener((r, p) -> { }).enablePendingPurchases().build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(),
                        (r, purchases) -> owned.addAll(purchases));
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        idle();
        // Exactly one owned subscription, already acknowledged, shows that the screen acknowledged
        // what it bought.
        assertEquals(1, owned.size());
        assertTrue(owned.get(0).isAcknowledged());
    }
}

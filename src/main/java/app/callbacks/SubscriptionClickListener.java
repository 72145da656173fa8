/*
 * Handles the buttons of the subscription screen, picking the action by the actionId given at
 * construction. Ids 0 and 1 log an analytics event and open the privacy policy or the terms page
 * in a browser. Id 2 closes the screen. Any other id restores purchases: it builds a fresh
 * BillingClient, shows the progress dialog, and starts the client connection. Those later billing
 * steps run in SubscriptionBillingListener and ApiClientFactory.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.dralalin.stagvpn.activity.SubscriptionActivityNew;
import handlers.ApiClientFactory;

public final class SubscriptionClickListener implements View.OnClickListener {
    public final int actionId;
    public final SubscriptionActivityNew activity;

    public SubscriptionClickListener(SubscriptionActivityNew subscriptionActivity, int actionId) {
        this.actionId = actionId;
        this.activity = subscriptionActivity;
    }

    @Override
    public final void onClick(View it) {
        switch (actionId) {
            case 0:
                SubscriptionActivityNew subscriptionActivity = this.activity;
                subscriptionActivity.analyticsTracker.sendAnalytics("action_clicked", "btn_privacy_policy_subscription");
                subscriptionActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://provider.example/2023/08/25/privacy-policy/")));
                break;
            case 1:
                SubscriptionActivityNew subscriptionActivity2 = this.activity;
                subscriptionActivity2.analyticsTracker.sendAnalytics("action_clicked", "btn_terms_subscription");
                subscriptionActivity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://provider.example/2023/08/25/terms-condition/")));
                break;
            case 2:
                SubscriptionActivityNew subscriptionActivity3 = this.activity;
                subscriptionActivity3.finish();
                break;
            // Every id other than 0, 1 and 2 lands here, so any unexpected value triggers a
            // restore.
            default:
                SubscriptionActivityNew subscriptionActivity4 = this.activity;
                subscriptionActivity4.analyticsTracker.sendAnalytics("action_clicked", "btn_restore_subscription");
                // A new client is built on every click and replaces whatever client the activity
                // held before; purchase updates go to a SubscriptionBillingListener bound to this
                // activity.
                BillingClient.Builder builder = BillingClient.newBuilder(subscriptionActivity4).enablePendingPurchases();
                builder.setListener(new SubscriptionBillingListener(subscriptionActivity4));
                subscriptionActivity4.billingClient = builder.build();
                // Shown before connecting, so the user sees progress during the asynchronous
                // billing setup.
                subscriptionActivity4.progressDialog.show();
                BillingClient client = subscriptionActivity4.billingClient;
                // The same client stored on the activity is passed to the connection callback
                // together with the activity.
                client.startConnection(new ApiClientFactory(subscriptionActivity4, client, 22, false));
                break;
        }
    }
}

package app.callbacks;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.activity.SubscriptionActivityNew;

import es.dmoral.toasty.Toasty;

import java.util.List;

/**
 * Billing callbacks bound to one SubscriptionActivityNew. Every path below reports to, or acts
 * through, that activity.
 */
public final class SubscriptionBillingListener implements PurchasesResponseListener, PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    public final SubscriptionActivityNew subscriptionActivity;

    public SubscriptionBillingListener(SubscriptionActivityNew subscriptionActivity) {
        this.subscriptionActivity = subscriptionActivity;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        int flag = SubscriptionActivityNew.defaultFlag;

        SubscriptionActivityNew subscriptionActivityNew = subscriptionActivity;
        Log.d("123456", "onResume: 123");
        Log.d("123456", billingResult.toString());
        // When the response code is 0, the localized success text is shown. Any other value
        // shows the result's own debug message instead, short and without an icon.
        if (billingResult.getResponseCode() == 0) {
            Toasty.success(
                    subscriptionActivityNew,
                    subscriptionActivityNew.getString(R.string.subscription_activated_enjoy),
                    0).show();
        } else {
            Toasty.error(subscriptionActivityNew, billingResult.getDebugMessage(), 0, false).show();
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        SubscriptionActivityNew subscriptionActivityNew;
        int flag = SubscriptionActivityNew.defaultFlag;
        subscriptionActivityNew = subscriptionActivity;
        // A nonzero response code skips the whole loop, but the final log line still runs.
        if (billingResult.getResponseCode() == 0) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                // Pending purchases are never acknowledged here.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    boolean acknowledged = purchase.isAcknowledged();
                    if (!acknowledged) {
                        subscriptionActivityNew.acknowledgePurchase(purchase);
                        Log.d("123456", "onResume: 12");
                    }
                }
            }
        }
        Log.d("123456", "onResume: 1");
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        SubscriptionActivityNew subscriptionActivityNew;
        int flag = SubscriptionActivityNew.defaultFlag;
        subscriptionActivityNew = subscriptionActivity;
        // The method returns before acknowledging anything when the response code is nonzero or
        // the list is null.
        // Otherwise every purchase is passed on, with no state or acknowledged check.
        if (billingResult.getResponseCode() != 0 || purchases == null) {
            return;
        }

        for (Purchase purchase : (List<Purchase>) purchases) {
            subscriptionActivityNew.acknowledgePurchase(purchase);
        }
    }
}

package app.callbacks;

import android.util.Log;

import app.tasks.RunnableTask;

import com.android.billingclient.api.Purchase;
import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.activity.SubscriptionActivityNew;

import es.dmoral.toasty.Toasty;

import java.util.List;

/**
 * Billing callbacks bound to one SubscriptionActivityNew. Every path below reports to, or acts
 * through, that activity.
 */
public final class SubscriptionBillingListener implements f1.l_2, f1.m_2 {
    public final SubscriptionActivityNew subscriptionActivity;

    public SubscriptionBillingListener(SubscriptionActivityNew subscriptionActivity) {
        this.subscriptionActivity = subscriptionActivity;
    }

    public void showActivationResult(f1.e_2 billingResult) {
        int flag = SubscriptionActivityNew.defaultFlag;

        SubscriptionActivityNew subscriptionActivityNew = subscriptionActivity;
        Log.d("123456", "onResume: 123");
        Log.d("123456", billingResult.toString());
        // When the result's a field is 0, the localized success text is shown. Any other value
        // shows the result's own c text instead, short and without an icon.
        if (billingResult.a == 0) {
            Toasty.success(
                    subscriptionActivityNew,
                    subscriptionActivityNew.getString(R.string.subscription_activated_enjoy),
                    0).show();
        } else {
            Toasty.error(subscriptionActivityNew, billingResult.c, 0, false).show();
        }
    }

    @Override
    public void b(f1.e_2 billingResult, List purchases) {
        SubscriptionActivityNew subscriptionActivityNew;
        int flag = SubscriptionActivityNew.defaultFlag;
        subscriptionActivityNew = subscriptionActivity;
        // A nonzero a skips the whole loop, but the final log line still runs.
        if (billingResult.a == 0) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                // A missing purchaseState reads as 1 and a missing acknowledged flag reads as
                // true, so a purchase lacking both fields is left alone. Purchases in state 4 are
                // never acknowledged here.
                int purchaseState = purchase.c.optInt("purchaseState", 1);
                if (purchaseState != 4) {
                    boolean acknowledged = purchase.c.optBoolean("acknowledged", true);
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
    public void c(f1.e_2 billingResult, List purchases) {
        SubscriptionActivityNew subscriptionActivityNew;
        int flag = SubscriptionActivityNew.defaultFlag;
        subscriptionActivityNew = subscriptionActivity;
        // The method returns before acknowledging anything when a is nonzero or the list is null.
        // Otherwise every purchase is passed on, with no state or acknowledged check.
        if (billingResult.a != 0 || purchases == null) {
            return;
        }

        for (Purchase purchase : (List<Purchase>) purchases) {
            subscriptionActivityNew.acknowledgePurchase(purchase);
        }
    }

    public void runOnUi(f1.p_2 task) {
        int wrapperType = SubscriptionActivityNew.defaultFlag;
        f1.p_2 uiTask = task;
        SubscriptionActivityNew subscriptionActivityNew = subscriptionActivity;
        // The task is posted through runOnUiThread, so it runs on the main thread whichever thread
        // delivered the billing callback.
        subscriptionActivityNew.runOnUiThread(new RunnableTask(6, subscriptionActivityNew, uiTask));
    }
}

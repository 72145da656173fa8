/*
 * Billing setup listener that dispatches on kind; only kind 22 does anything, and other kinds
 * ignore both callbacks. For kind 22, a successful setup asks the billing client for owned
 * subscriptions. The answer either sends the user back to the start screen or shows a toast. Every
 * kind 22 path, including a failed setup and a lost connection, closes the screen's progress
 * dialog.
 */
package handlers;

import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.activity.StartActivity;
import com.dralalin.stagvpn.activity.SubscriptionActivityNew;

import es.dmoral.toasty.Toasty;

/**
 * Billing connection listeners bound to a subscription screen; kind 22 is the restore button's:
 * it asks for the owned subscriptions and restarts from the start screen when there are any.
 */
public final class ApiClientFactory implements BillingClientStateListener {
    /**
     * All four values are fixed at construction; activity supplies the progress dialog, the
     * toasts' context and the screen to finish.
     */
    public final SubscriptionActivityNew activity;
    public final BillingClient client;
    public final int kind;
    public final boolean flag;

    public ApiClientFactory(SubscriptionActivityNew activity, BillingClient client, int kind, boolean flag) {
        this.activity = activity;
        this.client = client;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        switch (kind) {
            case 22:
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Runs only after setup reports OK; the query completes later through the
                    // lambda, not within this call.
                    client.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                            (billingResult1, list) -> {
                                // Dismissed before the result is examined, so the dialog closes
                                // whatever the query returned.
                                activity.progressDialog.dismiss();
                                if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    // One or more owned subscriptions count as a restore; for
                                    // example, a list of size 1 restarts the app and size 0 shows
                                    // the toast.
                                    if (list.size() > 0) {
                                        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an
                                        // existing start screen in the task; finish then removes
                                        // this screen as well.
                                        activity.startActivity(new Intent(activity, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                        activity.finish();
                                    } else {
                                        Toasty.success(activity, "Oops, No subscription found.", Toasty.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toasty.success(activity, activity.getString(R.string.something_is_wrong_please_try_again), Toasty.LENGTH_SHORT).show();
                                }
                            });
                } else {
                    // Setup failed, so no query is made and the dialog has to be closed here.
                    Toasty.success(activity, activity.getString(R.string.something_is_wrong_please_try_again), Toasty.LENGTH_SHORT).show();
                    activity.progressDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        switch (kind) {
            // A lost billing connection ends the same way as a failed setup.
            case 22:
                Toasty.success(activity, activity.getString(R.string.something_is_wrong_please_try_again), Toasty.LENGTH_SHORT).show();
                activity.progressDialog.dismiss();
                break;
        }
    }
}

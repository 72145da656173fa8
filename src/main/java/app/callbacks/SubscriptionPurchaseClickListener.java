/*
 * Handles the two purchase buttons of the subscription screen. Both first require a stored login
 * token. When the token is empty, they open LoginActivity rather than starting a purchase. With a
 * token, they launch the billing flow for an offer already loaded on the activity. Otherwise they
 * show a "Please select a package" error.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dralalin.stagvpn.activity.LoginActivity;
import com.dralalin.stagvpn.activity.SubscriptionActivityNew;
import app.util.CommonUtils;
import com.android.billingclient.api.ProductDetails;

import es.dmoral.toasty.Toasty;

public final class SubscriptionPurchaseClickListener implements View.OnClickListener {
    public final int actionId;
    public final SubscriptionActivityNew activity;

    public SubscriptionPurchaseClickListener(SubscriptionActivityNew subscriptionActivity, int actionId) {
        this.actionId = actionId;
        this.activity = subscriptionActivity;
    }

    @Override
    public final void onClick(View it) {
        switch (actionId) {
            case 0:
                // Login is decided only by whether the stored token string is empty.
                boolean isEmpty = CommonUtils.getStoredToken().isEmpty();
                SubscriptionActivityNew subscriptionActivity = this.activity;
                if (isEmpty) {
                    subscriptionActivity.startActivity(new Intent(subscriptionActivity, LoginActivity.class));
                    break;
                } else {
                    // Action 0 prefers primaryOffer and falls back to secondaryOffer. For example,
                    // if primaryOffer is null and secondaryOffer is loaded, the secondary offer is
                    // purchased. If both are null, only the toast appears.
                    ProductDetails offer = subscriptionActivity.primaryOffer;

                    if (offer != null) {
                        SubscriptionActivityNew.launchBillingFlow(subscriptionActivity, offer);
                    } else {
                        offer = subscriptionActivity.secondaryOffer;
                        if (offer != null) {
                            SubscriptionActivityNew.launchBillingFlow(subscriptionActivity, offer);
                        } else {
                            Toasty.error(subscriptionActivity, "Please select a package", Toast.LENGTH_SHORT, false).show();
                        }
                    }
                    break;
                }
            // Any actionId other than 0 uses secondaryOffer alone and never looks at primaryOffer.
            default:
                boolean tokenEmpty = CommonUtils.getStoredToken().isEmpty();
                SubscriptionActivityNew subscriptionActivity2 = this.activity;
                if (tokenEmpty) {
                    subscriptionActivity2.startActivity(new Intent(subscriptionActivity2, LoginActivity.class));
                } else {
                    ProductDetails offer2 = subscriptionActivity2.secondaryOffer;
                    if (offer2 != null) {
                        SubscriptionActivityNew.launchBillingFlow(subscriptionActivity2, offer2);
                    } else {
                        Toasty.error(subscriptionActivity2, "Please select a package", Toast.LENGTH_SHORT, false).show();
                    }
                }
                break;
        }
    }
}

/*
 * Shows the subscription screen and runs Google Play Billing for subscription products. onCreate
 * binds the views, prepares a progress dialog that cannot be cancelled, starts an empty product
 * cache, posts a DispatchRunnable with code 11 to the database handler and loads the background
 * image with Glide. launchBillingFlow starts a purchase with the product's first offer. onResume
 * queries the subscriptions the user already owns and sends the results to a
 * SubscriptionBillingListener. acknowledgePurchase acknowledges a new purchase, records the
 * subscription in MyPref from the first package and returns to StartActivity. billingClient,
 * packageList and analyticsTracker are not assigned in this class, so they must be set before the
 * purchase methods run.
 */
package com.dralalin.stagvpn.activity;

import app.dispatch.DispatchRunnable;

import app.callbacks.SubscriptionActivityBase;
import app.callbacks.SubscriptionBillingListener;

import analytics.AnalyticsManager;

import app.adapters.PackageAdapter;

import com.dralalin.stagvpn.until.MyPref;

import app.util.CommonUtils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.database.MyDatabase;
import com.dralalin.stagvpn.model.Package;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionActivityNew extends SubscriptionActivityBase {
    public static final int defaultFlag = 0;
    public TextView subscribeButton, freeTrialText, cancelTimeText;
    public BillingClient billingClient;
    public RecyclerView packagesRecycler;
    public List<Package> packageList;
    public PackageAdapter packagesAdapter;
    public TextView termsText, privacyText;
    public ImageView backgroundImage;
    /**
     * Cache of product details, reset to an empty list each time onCreate runs.
     */
    public ArrayList<ProductDetails> cachedItems;
    public ProductDetails primaryOffer;
    public ProductDetails secondaryOffer;
    public ProgressDialog progressDialog;
    public AnalyticsManager analyticsTracker;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_new);
        freeTrialText = findViewById(R.id.tv_free_trial);
        TextView authorNameText = findViewById(R.id.tv_autherName);
        backgroundImage = findViewById(R.id.imagBackground);
        cancelTimeText = findViewById(R.id.tv_cancel_time);
        packagesRecycler = findViewById(R.id.ry_packages);
        privacyText = findViewById(R.id.tv_privacy);
        termsText = findViewById(R.id.tv_terms);
        subscribeButton = findViewById(R.id.btn_subscription);
        // Init.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait..");
        progressDialog.setCancelable(false);
        cachedItems = new ArrayList<>();
        MyDatabase db = MyDatabase.getInstance(this);
        // The work is posted to the database's handler rather than run here, so onCreate does not
        // wait for it.
        db.getHandler().post(new DispatchRunnable(this, 11));
        RequestManager requestManager = Glide.with(this);
        // The URL is read once at creation, so a later change to CommonUtils.backgroundTag does
        // not reload the image.
        String backgroundUrl = CommonUtils.backgroundTag;
        requestManager
                .load(backgroundUrl)
                .into(backgroundImage);
    }

    public final void acknowledgePurchase(Purchase purchase) {
        // An already acknowledged purchase falls through with nothing written and no navigation,
        // so calling this twice for one purchase is harmless.
        if (!purchase.isAcknowledged()) {
            // Grant entitlement to the user.

            // Acknowledge the purchase if it hasn't already been acknowledged.
            String str = purchase.getPurchaseToken();
            AcknowledgePurchaseParams obj = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(str).build();
            SubscriptionBillingListener arg1 = new SubscriptionBillingListener(this);
            // Acknowledgement is asynchronous and its result goes to the listener, while the steps
            // below run at once without waiting for it.
            billingClient.acknowledgePurchase(obj, arg1);
            // Every record uses the first entry of packageList, whichever product was bought, so
            // the list must be non-empty or get(0) throws IndexOutOfBoundsException.
            MyPref.putString("subscribe_package_id", packageList.get(0).getPackage_id());
            MyPref.putBoolean("123llsdhdgsfa234rtes", true);
            MyPref.putString("premiumPrice", packageList.get(0).getPrice());
            MyPref.putString("subscribe_package_name", packageList.get(0).getTitle());
            MyPref.putBoolean("is_subscribe_this_device", true);
            // The device's ANDROID_ID is stored next to the flag that marks this device as the one
            // that subscribed.
            @SuppressLint("HardwareIds") String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            MyPref.putString("user_device_id", android_id);
            Intent intent = new Intent(this, StartActivity.class);
            // CLEAR_TOP reuses an existing StartActivity and removes the activities above it, and
            // finish() also closes this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        Log.d("123456", "onResume: ");
        // billingClient can still be null on an early resume, so the query is skipped until the
        // client exists.
        if (billingClient != null) {
            // Query for existing subscription products that have been purchased.
            QueryPurchasesParams obj = QueryPurchasesParams.newBuilder().setProductType("subs").build();
            billingClient.queryPurchasesAsync(obj, new SubscriptionBillingListener(this));
        }
    }


    public static void launchBillingFlow(SubscriptionActivityNew activity, ProductDetails productDetails) {
        // A null product is ignored with nothing logged or shown; otherwise the product must carry
        // at least one subscription offer, because index 0 is read.
        if (productDetails != null) {

            // The first subscription offer's token is the one used for the flow.
            String offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
            List<BillingFlowParams.ProductDetailsParams> paramsList = new ArrayList<>();
            paramsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(offerToken)
                    .build());

            // Set the product details parameter.
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(paramsList)
                    .build();
            activity.billingClient.launchBillingFlow(activity, billingFlowParams);
            // The event is sent right after the flow is launched, so it records the tap and not a
            // completed purchase; for example, product id p1 gives the label btn_subs_p1.
            activity.analyticsTracker.sendAnalytics("action_clicked", "btn_subs_" + productDetails.getProductId());
        }
    }

}

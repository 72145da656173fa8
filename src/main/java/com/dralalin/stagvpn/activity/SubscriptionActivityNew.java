package com.dralalin.stagvpn.activity;

import app.dispatch.DispatchRunnable;

import app.callbacks.SubscriptionActivityBase;
import app.callbacks.SubscriptionBillingListener;

import analytics.AnalyticsManager;

import app.adapters.PackageAdapter;

import state.AdViewState;

import params.SubscriptionUpdateParams;

import requests.BillingRequestParams;

import prefs.Objects2;

import app.util.CommonUtils;
import app.util.DeviceOrientation;
import app.util.ProductDetails;
import app.util.ProductDetailsParams;
import app.util.SubscriptionOfferDetails;
import app.util.ThreadFactoryConfig;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.database.MyDatabase;
import com.dralalin.stagvpn.model.Package;
import com.google.android.gms.internal.play_billing.zzbg;
import com.google.android.gms.internal.play_billing.zzbt;

import collect.ImmutableCollection;
import collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SubscriptionActivityNew extends SubscriptionActivityBase {
    public TextView subscribeButton, freeTrialText, cancelTimeText;
    public ThreadFactoryConfig billingClient;
    public RecyclerView packagesRecycler;
    public List<Package> packageList;
    public PackageAdapter packagesAdapter;
    public TextView termsText, privacyText;
    public ImageView backgroundImage;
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
        db.getHandler().post(new DispatchRunnable(this, 11));
        RequestManager requestManager = Glide.b(this).c(this);
        String backgroundUrl = CommonUtils.backgroundTag;
        Context context = requestManager.context;
        Glide glide = requestManager.glide;
        new RequestBuilder<>(glide, requestManager, Drawable.class, context)
                .load(backgroundUrl)
                .into(backgroundImage);
    }

    public final void acknowledgePurchase(Purchase purchase) {
        if (!purchase.c.optBoolean("acknowledged", true)) {
            // Grant entitlement to the user.

            // Acknowledge the purchase if it hasn't already been acknowledged.
            JSONObject jo = purchase.c;
            String str = jo.optString("token", jo.optString("purchaseToken"));
            if (str == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            BillingRequestParams obj = new BillingRequestParams(8);
            obj.value = str;
            SubscriptionBillingListener arg1 = new SubscriptionBillingListener(this);
            billingClient.acknowledgePurchase(obj, arg1);
            Objects2.putString("subscribe_package_id", packageList.get(0).getPackage_id());
            Objects2.putBoolean("123llsdhdgsfa234rtes", true);
            Objects2.putString("premiumPrice", packageList.get(0).getPrice());
            Objects2.putString("subscribe_package_name", packageList.get(0).getTitle());
            Objects2.putBoolean("is_subscribe_this_device", true);
            @SuppressLint("HardwareIds") String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            Objects2.putString("user_device_id", android_id);
            Intent intent = new Intent(this, StartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        Log.d("123456", "onResume: ");
        if (billingClient != null) {
            // Query for existing subscription products that have been purchased.
            BillingRequestParams obj = new BillingRequestParams(9);
            obj.value = "subs";
            billingClient.queryPurchases(obj.build(), new SubscriptionBillingListener(this));
        }
    }


    public static void launchBillingFlow(SubscriptionActivityNew activity, ProductDetails productDetails) {
        if (productDetails != null) {

            AdViewState productDetailsParamsBuilder = new AdViewState(22, false);

            // `productDetails` is an object representing the queried product.
            productDetailsParamsBuilder.first = productDetails;

            if (productDetails.getDefaultOffer() != null) {
                String offerToken = productDetails.getDefaultOffer().offerToken;
                if (offerToken != null) {
                    productDetailsParamsBuilder.second = offerToken;
                }
            }
            // The first subscription offer's token is the one used for the flow.
            String offerToken = ((SubscriptionOfferDetails) productDetails.subscriptionOffers.get(0)).offerToken;
            if (TextUtils.isEmpty(offerToken)) {
                throw new IllegalArgumentException("offerToken can not be empty");
            }
            productDetailsParamsBuilder.second = offerToken;
            zzbg.zzc((ProductDetails) productDetailsParamsBuilder.first,
                    "ProductDetails is required for constructing ProductDetailsParams.");
            ImmutableCollection productDetailsParamsList =
                    ImmutableList.of(
                            new ProductDetailsParams(productDetailsParamsBuilder));
            ArrayList<ProductDetailsParams> paramsList = new ArrayList<>(productDetailsParamsList);
            boolean hasProducts = !paramsList.isEmpty();
            if (!hasProducts) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            for (ProductDetailsParams params : paramsList) {
                if (params == null) {
                    throw new IllegalArgumentException(
                            "ProductDetailsParams cannot be null.");
                }
            }

            // Set the product details parameter.
            DeviceOrientation billingFlowParams = new DeviceOrientation();
            billingFlowParams.hasPackageName = hasProducts && !paramsList.get(0).productDetails.getPackageName().isEmpty();
            billingFlowParams.accountId = null;
            billingFlowParams.profileId = null;

            boolean hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
            boolean hasExternalTransaction = !TextUtils.isEmpty(null);

            if (hasOldPurchase && hasExternalTransaction) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            SubscriptionUpdateParams subscriptionUpdateParams =
                    new SubscriptionUpdateParams(1);
            subscriptionUpdateParams.oldPurchaseToken = null;
            subscriptionUpdateParams.replacementMode = 0;
            subscriptionUpdateParams.externalTransactionId = null;
            billingFlowParams.updateParams = subscriptionUpdateParams;
            billingFlowParams.extraParams = new ArrayList<>();
            billingFlowParams.personalizedOffer = false;
            billingFlowParams.productParams = zzbt.zzj(paramsList);
            activity.billingClient.launchBillingFlow(activity, billingFlowParams);
            activity.analyticsTracker.sendAnalytics("action_clicked", "btn_subs_" + productDetails.productId);
        }
    }

}

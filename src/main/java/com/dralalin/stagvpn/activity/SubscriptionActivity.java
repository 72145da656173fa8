/*
 * Shows the subscription packages cached in the local database, prices them from Google Play and
 * runs the purchase. The packages are read on the database handler, which then builds the list,
 * wires the buttons and connects billing. Product details come back from Play and are matched to
 * packages by list position. A completed purchase reaches the billing listener, is acknowledged in
 * verifySubPurchase and recorded in preferences and ConfigManager, and then the app restarts from
 * SplashActivity. onResume re-checks Play for purchased but unacknowledged subscriptions, and the
 * restore button restarts the splash whenever any subscription is found.
 */
package com.dralalin.stagvpn.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.adapter.PackageAdapter;
import com.dralalin.stagvpn.database.MyDatabase;
import com.dralalin.stagvpn.helper.ConfigManager;
import com.dralalin.stagvpn.model.Package;
import com.dralalin.stagvpn.until.MyPref;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SubscriptionActivity extends AppCompatActivity {

    private RecyclerView ry_packages;
    /**
     * Cached packages in database order. Index p here is treated as matching index p in
     * productDetails and in the adapter.
     */
    private List<Package> packages;
    private PackageAdapter packageAdapter;
    private ProgressDialog progressDialog;
    private BillingClient billingClient;
    /**
     * Filled by showProducts in the order Play returns the details. A click on a position not yet
     * present reports that the packages are still loading.
     */
    private List<ProductDetails> productDetails;
    private ProductDetails selectedProductDetails;
    /**
     * Adapter position of the last clicked package. verifySubPurchase uses it to pick the id and
     * title to store; it stays 0 until a click happens.
     */
    private int selectedProductDetailPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        init();
        productDetails = new ArrayList<>();

        // Database reads go through the database handler. Everything that needs packages,
        // including the button wiring and the billing setup, is started inside this block so it
        // never sees a null list.
        MyDatabase.getInstance(this).getHandler().post(() -> {
            packages = MyDatabase.getInstance(SubscriptionActivity.this).packageDao().getAllPackages();
            packageAdapter = new PackageAdapter(SubscriptionActivity.this, packages, (view, position) -> {
                // Without a saved user token, a click opens the login screen instead of starting a
                // purchase.
                if (ConfigManager.getUserToken().isEmpty()) {
                    startActivity(new Intent(SubscriptionActivity.this, LoginActivity.class));
                } else {
                    if (productDetails != null && position >= 0 && position < productDetails.size()) {
                        selectedProductDetailPosition = position;
                        selectedProductDetails = productDetails.get(position);
                        if (selectedProductDetails != null) {
                            launchPurchaseFlow(selectedProductDetails);
                        } else {
                            Toasty.error(SubscriptionActivity.this, "Please select a package", Toasty.LENGTH_SHORT).show();
                        }
                    }else {
                        Toasty.error(SubscriptionActivity.this, "Package not loaded, please wait...", Toasty.LENGTH_SHORT).show();
                    }
                }
            });
            ry_packages.setLayoutManager(new LinearLayoutManager(SubscriptionActivity.this));
            ry_packages.setAdapter(packageAdapter);
            event();
            loadIAP();
        });
    }

    private void loadIAP() {
        // This listener receives the results of launchBillingFlow. Each returned purchase goes to
        // verifySubPurchase, and cancelled or failed results are ignored.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener((billingResult, purchases) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        for (Purchase purchase: purchases) {
                            verifySubPurchase(purchase);
                        }
                    }
                })
                .build();
        establishConnection();
    }

    private void establishConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        showProducts();
                    }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Reconnects immediately on every disconnect, with no delay or limit. showProducts
                // runs again after each successful setup.
                establishConnection();
            }
        });

    }

    private void showProducts() {
        List<QueryProductDetailsParams.Product> builder = new ArrayList<>();

        // Requests one SUBS product per cached package, using the package id as the Play product
        // id.
        for (Package p: packages) {

                builder.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(p.getPackage_id())
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build());
        }

        List<QueryProductDetailsParams.Product> productList = builder;

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();

        // The callback may run off the main thread, so the list and adapter updates are moved onto
        // the UI thread.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, list) -> runOnUiThread(() -> {
            for (int p = 0; p < list.size(); p++) {
                ProductDetails details = list.get(p);
                productDetails.add(list.get(p));
                if (details.getSubscriptionOfferDetails() != null) {
                    // Only the first pricing phase of the first offer is used. An empty formatted
                    // price keeps the package's stored price.
                    String PurchaseAmount = details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                    if (!PurchaseAmount.isEmpty()){
                        // Details are applied by index, so package p receives the price of the
                        // p-th returned product.
                        packages.get(p).setPrice(PurchaseAmount);
                    }
                }
            }

            packageAdapter.notifyDataSetChanged();
        }));

    }

    private void launchPurchaseFlow(ProductDetails productDetails) {
        if (productDetails != null) {
            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = Collections.singletonList(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                            .build()
            );

            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build();
            billingClient.launchBillingFlow(this, billingFlowParams);
        }
    }

    private void verifySubPurchase(Purchase purchases) {
        // Only purchased, not yet acknowledged purchases are handled, so calls from both the
        // listener and onResume do not acknowledge the same purchase twice.
        if (purchases.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchases.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchases.getPurchaseToken())
                            .build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                Log.d("123456", "onResume: 123");
                Log.d("123456", billingResult.toString());
                // On success this stores the clicked package's id and title, the premium flag, the
                // per-device flag and this device's ANDROID_ID. SplashActivity then restarts so
                // its device check and checkSubscription see the new values.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Toasty.success(this, getString(R.string.subscription_activated_enjoy), Toasty.LENGTH_SHORT).show();

                    MyPref.putString("subscribe_package_id", packages.get(selectedProductDetailPosition).getPackage_id());
                    ConfigManager.setPremiumUser(true);
                    MyPref.putString("subscribe_package_name", packages.get(selectedProductDetailPosition).getTitle());
                    MyPref.putBoolean("is_subscribe_this_device", true);
                    MyPref.putString("user_device_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                    startActivity(new Intent(SubscriptionActivity.this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                } else {
                    Toasty.error(this, billingResult.getDebugMessage(), Toasty.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The back control closes the screen. The restore button builds a new billing client with an
     * empty listener and assigns it to the field, so later onResume checks and acknowledgements
     * use that client.
     */
    private void event() {
        findViewById(R.id.linearLayout3).setOnClickListener(view -> finish());

        findViewById(R.id.btn_restore).setOnClickListener(view -> {
            billingClient = BillingClient.newBuilder(this)
                    .enablePendingPurchases()
                    .setListener((billingResult, list) -> {

                    })
                    .build();
            progressDialog.show();
            final BillingClient finalBillingClient = billingClient;
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        finalBillingClient.queryPurchasesAsync(
                                QueryPurchasesParams.newBuilder()
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build(),
                                (billingResult1, list) -> {
                                    progressDialog.dismiss();
                                    if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        progressDialog.dismiss();
                                        // Any returned subscription, whatever its state, restarts
                                        // the splash, which then decides premium status itself.
                                        if (list.size() > 0) {
                                            startActivity(new Intent(SubscriptionActivity.this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                            finish();

                                        } else {
                                            Toasty.success(SubscriptionActivity.this, "Oops, No subscription found.", Toasty.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toasty.success(SubscriptionActivity.this, getString(R.string.something_is_wrong_please_try_again), Toasty.LENGTH_SHORT).show();
                                    }
                                });
                    } else {
                        Toasty.success(SubscriptionActivity.this, getString(R.string.something_is_wrong_please_try_again), Toasty.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    Toasty.success(SubscriptionActivity.this, getString(R.string.something_is_wrong_please_try_again), Toasty.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });

        });
    }

    private void init() {
        ry_packages = findViewById(R.id.ry_packages);

        // The dialog cannot be cancelled by the user, so only the billing callbacks dismiss it.
        progressDialog = new ProgressDialog(SubscriptionActivity.this);
        progressDialog.setMessage("Please wait..");
        progressDialog.setCancelable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("123456", "onResume: ");
        // billingClient stays null until loadIAP runs inside the database block, so an early
        // onResume skips this check.
        BillingClient finalBillingClient = billingClient;

        if (finalBillingClient != null){
            finalBillingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build(),
                    (billingResult, list) -> {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            for (Purchase purchase : list) {
                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                                    verifySubPurchase(purchase);
                                    Log.d("123456", "onResume: 12");
                                }
                            }
                        }
                        Log.d("123456", "onResume: 1");
                    });
        }
    }

}

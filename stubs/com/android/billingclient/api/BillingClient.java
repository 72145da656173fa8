// Stand-in for Play Billing: client, connection, product details, purchase queries, purchase flow and acknowledgement, all in memory; answers UNPAID (no purchase exists unless a test's own call to BillingClient.Fake sets one).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    /**
     * Only SUBS is declared in this stub, while Play Billing's ProductType also has INAPP for
     * one-time products.
     */
    public @interface ProductType {
        String SUBS = "subs";
    }

    public static final class Builder {
        private final Context context;
        private boolean pendingPurchases;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            pendingPurchases = true;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchases) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            }
            return new BillingClient(listener);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    /** Connects at once to the in-memory store; the listener hears OK on the main thread. */
    public void startConnection(BillingClientStateListener listener) {
        connected = true;
        main.post(() -> listener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        connected = false;
    }

    private static BillingResult disconnected() {
        return BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
    }

    /** Every asked product is answered, with one offer whose single pricing phase has a plain price. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!connected) {
            main.post(() -> listener.onProductDetailsResponse(disconnected(), new ArrayList<>()));
            return;
        }
        // Ids that no store knows still get details here, priced from Fake, whereas Play Billing
        // leaves out products that are not set up for the app.
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId, product.productType, Fake.priceOf(product.productId)));
        }
        main.post(() -> listener.onProductDetailsResponse(BillingResult.of(BillingResponseCode.OK, ""), details));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!connected) {
            main.post(() -> listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<Purchase> owned = Fake.owned(params.productType);
        main.post(() -> listener.onQueryPurchasesResponse(BillingResult.of(BillingResponseCode.OK, ""), owned));
    }

    /**
     * The flow "opens" (OK is returned) and the user's answer reaches the PurchasesUpdatedListener:
     * USER_CANCELED unless a test called Fake.approveNextPurchase(); ITEM_ALREADY_OWNED for an owned product.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return disconnected();
        }
        // Only the first product in the list is looked at, and the activity and offer token are
        // ignored. No purchase screen is shown, while Play Billing opens its own purchase UI over
        // the given activity.
        ProductDetails product = params.productDetailsParamsList.get(0).productDetails;
        BillingResult result;
        List<Purchase> purchases = null;
        if (Fake.owns(product.getProductId())) {
            result = BillingResult.of(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
        } else if (Fake.takeApproval()) {
            purchases = new ArrayList<>();
            purchases.add(Fake.newPurchase(product.getProductId(), product.getProductType()));
            result = BillingResult.of(BillingResponseCode.OK, "");
        } else {
            result = BillingResult.of(BillingResponseCode.USER_CANCELED, "User canceled the purchase.");
        }
        List<Purchase> answer = purchases;
        main.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result, answer));
        return BillingResult.of(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult result;
        if (!connected) {
            result = disconnected();
        } else if (Fake.acknowledge(params.getPurchaseToken())) {
            result = BillingResult.of(BillingResponseCode.OK, "");
        } else {
            result = BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED, "Purchase token is not owned.");
        }
        main.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    /**
     * TEST ONLY: the in-memory store behind every client. Nothing in the app calls this; empty by
     * default, so every user is unpaid until a test sets a purchase here.
     */
    public static final class Fake {
        public static final String DEFAULT_PRICE = "$4.99";
        private static final List<Purchase> owned = new ArrayList<>();
        private static final Map<String, String> prices = new HashMap<>();
        private static boolean approveNext;
        private static int count;

        private Fake() {
        }

        /** Empties the store: no purchases, no approval, default prices. */
        public static synchronized void reset() {
            owned.clear();
            prices.clear();
            approveNext = false;
        }

        /** An owned, unacknowledged subscription, as if bought earlier; returned by purchase queries. */
        public static synchronized Purchase addPurchase(String productId) {
            return newPurchase(productId, ProductType.SUBS);
        }

        /** The next purchase flow ends with the user paying (once), instead of USER_CANCELED. */
        public static synchronized void approveNextPurchase() {
            approveNext = true;
        }

        public static synchronized void setPrice(String productId, String formattedPrice) {
            prices.put(productId, formattedPrice);
        }

        static synchronized String priceOf(String productId) {
            String price = prices.get(productId);
            return price != null ? price : DEFAULT_PRICE;
        }

        static synchronized boolean takeApproval() {
            boolean approved = approveNext;
            approveNext = false;
            return approved;
        }

        static synchronized boolean owns(String productId) {
            for (Purchase purchase : owned) {
                if (productId.equals(purchase.json.optString("productId"))) {
                    return true;
                }
            }
            return false;
        }

        static synchronized List<Purchase> owned(String productType) {
            List<Purchase> list = new ArrayList<>();
            for (Purchase purchase : owned) {
                if (productType.equals(purchase.json.optString("type"))) {
                    list.add(purchase);
                }
            }
            return list;
        }

        static synchronized Purchase newPurchase(String productId, String productType) {
            count++;
            try {
                JSONObject json = new JSONObject()
                        .put("orderId", "GPA.0000-0000-0000-" + count)
                        .put("productId", productId)
                        .put("type", productType)
                        .put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", 0)
                        .put("purchaseToken", "token-" + productId + "-" + count)
                        .put("autoRenewing", ProductType.SUBS.equals(productType))
                        .put("acknowledged", false);
                Purchase purchase = new Purchase(json.toString(), "");
                owned.add(purchase);
                return purchase;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        static synchronized boolean acknowledge(String purchaseToken) {
            for (int i = 0; i < owned.size(); i++) {
                Purchase purchase = owned.get(i);
                if (purchase.getPurchaseToken().equals(purchaseToken)) {
                    try {
                        JSONObject json = new JSONObject(purchase.originalJson).put("acknowledged", true);
                        owned.set(i, new Purchase(json.toString(), purchase.signature));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    return true;
                }
            }
            return false;
        }
    }
}

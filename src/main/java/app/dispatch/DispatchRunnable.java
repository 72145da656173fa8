/*
 * Fills a screen from the local database on the thread it is posted to, then wires up its views.
 * For the server picker it rebuilds the shared ServerPickerItems list as headings followed by
 * their servers, hands that list to a new ServerAdapter, and stops the refresh spinner. For the
 * subscription screen it loads packages into a PackageAdapter and attaches the button listeners.
 * It then connects a BillingClient whose listener is the same SubscriptionBillingListener the
 * adapter holds, and once connected asks for product details and writes their prices back into the
 * package list.
 */
package app.dispatch;

import androidx.recyclerview.widget.LinearLayoutManager;

import analytics.ServerPickerItems;

import app.adapters.PackageAdapter;
import app.adapters.ServerAdapter;
import app.callbacks.SubscriptionBillingListener;
import app.callbacks.SubscriptionClickListener;
import app.callbacks.SubscriptionPurchaseClickListener;
import app.callbacks.ServerSelectionAction;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.activity.ServerPickerActivity;
import com.dralalin.stagvpn.activity.SubscriptionActivityNew;
import com.dralalin.stagvpn.database.MyDatabase;
import com.dralalin.stagvpn.model.Country;
import com.dralalin.stagvpn.model.Package;
import com.dralalin.stagvpn.model.Server;

import java.util.ArrayList;
import java.util.List;

/**
 * Work posted to the database handler (the main thread) by a screen; kind picks the screen:
 * 10 the server picker, 11 the subscription screen.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * owner's runtime type must match kind: a ServerPickerActivity for 10 and a
     * SubscriptionActivityNew for 11; a mismatch throws ClassCastException in run.
     */
    public final Object owner;
    public final int kind;

    public DispatchRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10: {
                // Server picker: each country is a heading followed by its servers (carrying the
                // country's name and flag), drawn from the database.
                ServerPickerActivity picker = (ServerPickerActivity) owner;
                // This is the shared singleton list, so clearing it also empties the list that any
                // adapter built here earlier still holds; the new adapter below receives the same
                // list again.
                ArrayList<Object> items = ServerPickerItems.getInstance().items;
                items.clear();
                MyDatabase db = MyDatabase.getInstance(picker);
                // Countries come in database order. For example, country A with servers s1 and s2
                // and country B with none give items [A, s1, s2, B].
                for (Country country : db.countryDao().getAllCountry()) {
                    // One query is made per country id, and each server then gets its country's
                    // name and flag copied onto it.
                    List<Server> servers = db.serverDao().getServersFormCountry(country.getId());
                    // The heading is the country's name as a String and is added before its
                    // servers, so a country without servers still leaves a lone heading.
                    items.add(country.getCountry());
                    for (Server server : servers) {
                        server.setCountry(country.getCountry());
                        server.setFlag_url(country.getFlag_url());
                        items.add(server);
                    }
                }
                // A new layout manager and adapter are set on every run, replacing whatever the
                // list showed before.
                picker.countryRecyclerView.setLayoutManager(new LinearLayoutManager(picker));
                picker.countryRecyclerView.setAdapter(new ServerAdapter(picker, items, new ServerSelectionAction(picker)));
                picker.swipeRefreshLayout.setRefreshing(false);
                break;
            }
            case 11: {
                // Subscription screen: packages from the database, the buttons' listeners, then
                // the product details (prices and offers) from billing.
                SubscriptionActivityNew activity = (SubscriptionActivityNew) owner;
                activity.packageList = MyDatabase.getInstance(activity).packageDao().getAllPackages();
                // One listener instance serves both the package rows and the billing client's
                // purchase updates.
                SubscriptionBillingListener listener = new SubscriptionBillingListener(activity);
                activity.packagesAdapter = new PackageAdapter(activity, activity.packageList, listener);
                activity.packagesRecycler.setLayoutManager(new LinearLayoutManager(activity));
                activity.packagesRecycler.setAdapter(activity.packagesAdapter);
                activity.subscribeButton.setOnClickListener(new SubscriptionPurchaseClickListener(activity, 0));
                activity.privacyText.setOnClickListener(new SubscriptionClickListener(activity, 0));
                activity.termsText.setOnClickListener(new SubscriptionClickListener(activity, 1));
                activity.findViewById(R.id.linearLayout3).setOnClickListener(new SubscriptionClickListener(activity, 2));
                activity.findViewById(R.id.btn_restore).setOnClickListener(new SubscriptionClickListener(activity, 3));

                // The billing library requires enablePendingPurchases before build, and
                // setListener routes purchase updates to the shared listener.
                activity.billingClient = BillingClient.newBuilder(activity)
                        .enablePendingPurchases()
                        .setListener(listener)
                        .build();
                BillingClient client = activity.billingClient;
                client.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        // A failed setup or an empty package list ends the work here, leaving the
                        // prices as the database gave them.
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK
                                || activity.packageList.isEmpty()) {
                            return;
                        }
                        // Every package id is requested as a subscription product, in package
                        // order.
                        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
                        for (Package p : activity.packageList) {
                            products.add(QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(p.getPackage_id())
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build());
                        }
                        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
                        // The reply is moved onto the UI thread before the package list and the
                        // adapter are changed.
                        client.queryProductDetailsAsync(params, (result, list) -> activity.runOnUiThread(() -> {
                            // The offers line up with the package rows by index; row 0 starts
                            // selected, so its offer is the one bought until another row is tapped.
                            for (int p = 0; p < list.size(); p++) {
                                ProductDetails details = list.get(p);
                                activity.cachedItems.add(details);
                                if (details.getSubscriptionOfferDetails() != null) {
                                    // The price comes from the first offer's first pricing phase;
                                    // an empty formatted price leaves the row's stored price
                                    // unchanged.
                                    String price = details.getSubscriptionOfferDetails().get(0)
                                            .getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                                    if (!price.isEmpty()) {
                                        activity.packageList.get(p).setPrice(price);
                                    }
                                }
                            }
                            if (!activity.cachedItems.isEmpty()) {
                                activity.secondaryOffer = activity.cachedItems.get(0);
                            }
                            // Redraws every row so the prices set above appear.
                            activity.packagesAdapter.notifyDataSetChanged();
                        }));
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                    }
                });
                break;
            }
            default:
                break;
        }
    }
}

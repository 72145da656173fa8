/*
 * Handles the billing connection's setup result: on success it queries owned subscriptions. Only
 * when the stored user_device_id matches this device's Android ID does it record whether any
 * purchase is PURCHASED, reset the package name to "Free Plan" when none is, and, with a stored
 * token, start SubscriptionUpdateJob. Both constructor values are typed Any and cast on use, so
 * other types throw ClassCastException. Failures and disconnection are only logged.
 */
package com.dralalin.stagvpn

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryPurchasesParams
import app.util.CommonUtils
import com.dralalin.stagvpn.until.MyPref
import kotlinx.coroutines.launch

// =============================================================================
// BillingSetupListener
// =============================================================================
class BillingSetupListener(val billingClient: Any, val application: Any) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        // Response code 0 is the billing library's OK; any other code skips the query entirely.
        if (responseCode == 0) {
            val queryBillingParams = QueryPurchasesParams.newBuilder().setProductType("subs").build()

            // On this device (the one the subscription was bought on) the premium state follows
            // the owned purchases; a signed-in user's state is then reported to the backend by
            // SubscriptionUpdateJob, in the app's scope.
            val app = application as MyApplication
            val callback = PurchasesResponseListener { result, purchases ->
                if (result.responseCode == 0 && MyPref.preferences.getString("user_device_id", "") == app.androidId) {
                    val hasActivePurchase = purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                    MyPref.putBoolean("123llsdhdgsfa234rtes", hasActivePurchase)
                    if (!hasActivePurchase) {
                        MyPref.putString("subscribe_package_name", "Free Plan")
                    }
                    // The job runs whether or not a purchase is active, so a lapsed subscription
                    // is reported too.
                    if (CommonUtils.getStoredToken().isNotEmpty()) {
                        app.appScope.launch { SubscriptionUpdateJob(app).run() }
                    }
                }
            }
            (billingClient as BillingClient).queryPurchasesAsync(queryBillingParams, callback)
        } else {
            Log.e("MyApplication", "Billing setup failed: $responseCode")
        }
    }

    override fun onBillingServiceDisconnected() {
        Log.d("MyApplication", "Billing service disconnected")
    }
}

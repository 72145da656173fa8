package com.dralalin.stagvpn

import A2.d_2
import android.util.Log

// =============================================================================
// BillingSetupListener
// =============================================================================
class BillingSetupListener(val billingClient: Any, val application: Any) : f1.b_2 {

    /**
     * Only response code 0 leads to the query. Any other code is logged and nothing is queried.
     */
    override fun j(billingResult: f1.e_2) {
        val responseCode = billingResult.a
        if (responseCode == 0) {
            // The query covers only the "subs" product type.
            val queryBillingParams = D4.e_2(9).apply {
                b = "subs"
            }.c()

            val callback = d_2(application as MyApplication, 12)
            (billingClient as f1.a_2).d(queryBillingParams, callback)
        } else {
            Log.e("MyApplication", "Billing setup failed: $responseCode")
        }
    }

    /**
     * A disconnect is only logged, and no reconnect is attempted here.
     */
    override fun onBillingServiceDisconnected() {
        Log.d("MyApplication", "Billing service disconnected")
    }
}

/*
 * Subscription upgrade screen: tapping one of two plan rows checks its radio button and stores a
 * plan key, and Subscribe connects billing, queries the matching subscription product and launches
 * the purchase flow with its first offer. On creation the billing client is built once, and a
 * separate connection queries both products to show their formatted first-phase prices. Purchase
 * results come back through purchasesUpdatedListener, which acknowledges new purchases and closes
 * the screen once an acknowledgement succeeds. A banner ad is requested from cached settings and
 * placed into the premium container only after it loads.
 */
package com.dralalin.stagvpn.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.dralalin.stagvpn.databinding.ActivityUpgradeVpnBinding
import com.dralalin.stagvpn.helper.cache.AppPreferences
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class UpgradeVpnActivity : AppCompatActivity() {
    lateinit var binding: ActivityUpgradeVpnBinding
    /**
     * Null until initBillingClient runs, and the later methods dereference it with !!, so that
     * call must come first.
     */
    private var billingClient: BillingClient? = null
    private var isSuccess = false
    /**
     * Holds the selected plan key, "one_month" or "twelve_month", not a price; it stays null until
     * a plan row is tapped.
     */
    private var monthlySubscriptionPrice: String? = null

    // Callback for handling purchase updates
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Every purchase in the update is handled on its own, so a list with several items
            // gets several acknowledgements.
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Already subscribed
            Toast.makeText(this, "Already Subscribed", Toast.LENGTH_SHORT).show()
            isSuccess = true
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // User canceled the purchase
            Toast.makeText(this, "Purchase Canceled", Toast.LENGTH_SHORT).show()
        } else {
            // Handle other errors
            Toast.makeText(this, "Error: ${billingResult.debugMessage}", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Created in onCreate before showBannerOne, which uses it with !!.
     */
    var adView: AdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityUpgradeVpnBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adView = AdView(this)

        // Set click listeners for UI elements
        binding.imgClose.setOnClickListener {
            // Close button click action
            finish()
        }
        // The radio buttons are not clickable, so tapping a row is the only way to pick a plan.
        binding.layoutSubscriptionOne.setOnClickListener {
            // Select the monthly plan
            subscriptionSelection(binding.radioSubscriptionOne.id)
            monthlySubscriptionPrice = "one_month"
        }
        binding.layoutSubscriptionTwo.setOnClickListener {
            // Select the yearly plan
            monthlySubscriptionPrice = "twelve_month"
            subscriptionSelection(binding.radioSubscriptionTwo.id)
        }
        binding.btnSubscribe.setOnClickListener {
            // Subscribe button click action
            if (monthlySubscriptionPrice.isNullOrEmpty()) {
                Toast.makeText(this, "Please select any option", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Maps the plan key to a product id: "one_month" stays "one_month", while
            // "twelve_month" becomes "yearly_product"; any other key launches nothing.
            when (monthlySubscriptionPrice) {
                "one_month" -> launchPurchaseFlow(
                    "one_month",
                    "subs"
                )

                "twelve_month" -> launchPurchaseFlow(
                    "yearly_product",
                    "subs"
                )
            }
        }
        // Disabling direct taps keeps the checked radio and the stored plan key in step, since
        // both change only through the row handlers.
        binding.radioSubscriptionOne.isClickable = false
        binding.radioSubscriptionTwo.isClickable = false

        // Order matters: the client must exist before getProductPrices connects with it, and
        // adView was created above for showBannerOne.
        initBillingClient()
        getProductPrices()
        showBannerOne()

        binding.toolbarBackButtonTerms.setOnClickListener {
            // Going through the dispatcher lets any registered back callbacks run before the
            // default finish.
            onBackPressedDispatcher.onBackPressed()
        }


    }


    override fun onDestroy() {
        super.onDestroy()

        // End the BillingClient connection
        billingClient?.endConnection()
    }

    /**
     * Clears both radios, then checks only the one whose id matches; an id matching neither leaves
     * both unchecked.
     */
    fun subscriptionSelection(id: Int) {
        binding.radioSubscriptionOne.isChecked = false
        binding.radioSubscriptionTwo.isChecked = false

        if(id == binding.radioSubscriptionOne.id){
            binding.radioSubscriptionOne.isChecked = true
        }else if(id == binding.radioSubscriptionTwo.id){
            binding.radioSubscriptionTwo.isChecked = true
        }
    }


    // Acknowledges a purchased subscription that has not been acknowledged yet
    private fun handlePurchase(purchase: Purchase) {
        // Check if the purchase is successful
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            // If the purchase is successful and not acknowledged, acknowledge it
            if (!purchase.isAcknowledged) {
                // Acknowledgement needs only the purchase token, which identifies this purchase to
                // Play Billing.
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()

                // Acknowledge the purchase
                billingClient!!.acknowledgePurchase(
                    acknowledgePurchaseParams,
                    AcknowledgePurchaseResponseListener { billingResult ->
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            // Successfully acknowledged
                            isSuccess = true
                            // The screen closes only on an OK acknowledgement; any other result
                            // leaves it open with no message.
                            finish()
                        }
                    })
            } else {
                Toast.makeText(this@UpgradeVpnActivity, "Already Subscribed", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * The builder attaches purchasesUpdatedListener, so every purchase result from
     * launchBillingFlow arrives there.
     */
    private fun initBillingClient() {
        // Initialize the BillingClient
        billingClient = BillingClient.newBuilder(this)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
    }

    /**
     * Each Subscribe tap opens a new connection, and the product query and launch happen only
     * inside its setup callback.
     */
    private fun launchPurchaseFlow(productId: String, productType: String) {
        // Launch the purchase flow
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // If setup fails, nothing is shown and no flow starts.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val productDetailsParams = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId) // product ID
                        .setProductType(productType) // product type
                        .build()
                    val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                        .setProductList(listOf(productDetailsParams))
                        .build()
                    // The query's response code is not checked; the loop simply runs over whatever
                    // list comes back.
                    billingClient!!.queryProductDetailsAsync(
                        queryProductDetailsParams,
                        ProductDetailsResponseListener { _, productDetailsList ->
                            for (productDetails in productDetailsList) {
                                // Check if product is of type subscription
                                if (productDetails.productType == "subs") {
                                    // Uses the token of the first subscription offer listed for
                                    // the product.
                                    val offerToken =
                                        productDetails.subscriptionOfferDetails?.get(0)?.offerToken
                                    val productDetailsParamsList =
                                        listOf(
                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(productDetails)
                                                .setOfferToken(offerToken!!)
                                                .build()
                                        )

                                    // Build the billing flow parameters
                                    val billingFlowParams: BillingFlowParams =
                                        BillingFlowParams.newBuilder()
                                            .setProductDetailsParamsList(productDetailsParamsList)
                                            .build()

                                    // Launch the billing flow
                                    billingClient!!.launchBillingFlow(
                                        this@UpgradeVpnActivity,
                                        billingFlowParams
                                    )
                                }
                            }
                        })
                }
            }

            // Nothing is retried on disconnect; a later Subscribe tap starts a fresh connection.
            override fun onBillingServiceDisconnected() {
            }
        })
    }

    /**
     * Opens its own connection at startup and asks for both subscription products in one query so
     * their prices can be shown before any choice.
     */
    private fun getProductPrices() {
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val productList: List<QueryProductDetailsParams.Product> = listOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId("one_month") // Product ID for monthly subscription
                            .setProductType("subs") // Product type (subscription)
                            .build(),
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId("yearly_product") // Product ID for annual subscription
                            .setProductType("subs") // Product type (subscription)
                            .build()
                    )
                    val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build()
                    billingClient!!.queryProductDetailsAsync(
                        queryProductDetailsParams,
                        ProductDetailsResponseListener { billingResult, productDetailsList ->
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                for (productDetails in productDetailsList) {
                                    handleSubscriptionProductDetails(productDetails)
                                }
                            }
                        })
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    /**
     * Reads the formatted price of the first pricing phase of the first offer, falling back to an
     * empty string if any part of that chain is missing.
     */
    fun handleSubscriptionProductDetails(productDetails: ProductDetails) {
        // Work is posted to the UI thread because it writes to views from a billing callback.
        runOnUiThread {
            val subscriptionToken =
                productDetails.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice ?: ""
            // "one_month" fills txtSku2Price and "yearly_product" fills txtSku1Price; any other
            // product id changes nothing.
            when (productDetails.productId) {
                "one_month" -> binding.txtSku2Price.setText(subscriptionToken)
                "yearly_product" -> binding.txtSku1Price.setText(subscriptionToken)
            }
        }
    }

    /**
     * Shows a banner only when cached API settings with AdMob settings exist; otherwise no ad is
     * requested and the container is left alone.
     */
    private fun showBannerOne() {
        // Show banner ad
        if (AppPreferences.apiResponse != null) {
            adView!!.setAdSize(AdSize.BANNER)

            // Check if admob settings are available
            if (AppPreferences.apiResponse!!.settings?.admobSettings != null) {
                // The ad unit id comes from the cached admobBanner value, converted with toString.
                adView!!.setAdUnitId(
                    AppPreferences.apiResponse!!.settings?.admobSettings!!.admobBanner
                        .toString()
                )

                // Load the ad
                val adRequest: AdRequest = AdRequest.Builder().build()
                adView!!.loadAd(adRequest)
                adView!!.setAdListener(object : AdListener() {
                    // On failure the banner container is not shown or changed.
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        adError.message
                    }

                    override fun onAdLoaded() {
                        // The container is made visible only once an ad has actually loaded.
                        binding.premiumBanner.setVisibility(View.VISIBLE)
                        // Clearing first detaches adView if it is already in the container, so
                        // adding it again on a later load does not fail because it already has a
                        // parent.
                        binding.premiumBanner.removeAllViews()
                        binding.premiumBanner.addView(adView)
                    }

                    override fun onAdImpression() {
                    }
                })
            }
        }
    }

}

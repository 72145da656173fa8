/*
 * Runs the app's splash screen: when no VPN connection is active, it connects to Play Billing and
 * queries subscriptions, then asks the view model for server data and polls for it once a second.
 * Once a response is found, every server is pinged on a thread pool, the response is saved to
 * AppPreferences, and navigation continues through gotoNext. When a VPN connection is already
 * active at start, it navigates right away. The handler, the polling runnable, the checkTime
 * counter and mBillingClient are shared across these steps, which must run in the order onCreate,
 * initBilling, checkSubscription, checkStatus, fetchData, polling, then pingOvpn.
 */
package com.dralalin.stagvpn.ui.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.dralalin.stagvpn.databinding.ActivitySplashBinding
import com.dralalin.stagvpn.helper.cache.AppPreferences
import com.dralalin.stagvpn.models.ApiResponse
import com.dralalin.stagvpn.models.ServersItem
import com.dralalin.stagvpn.util.Common
import com.dralalin.stagvpn.viewmodel.ServerViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import java.util.concurrent.Executors

class SplashActivity : AppCompatActivity() {

    lateinit var binding: ActivitySplashBinding
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Counts polling attempts and is never reset, so it only bounds the first polling run.
     */
    private var checkTime = 0
    private var checkApiResponseRunnable: Runnable? = null
    private var mBillingClient: BillingClient? = null

    private val viewModel: ServerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        // Android requires window features to be requested before setContentView, which is why
        // this comes ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(binding.root)
        if (!Common.vpnConnection()) {
            initBilling()
        } else {
            gotoNext()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending runnable stops the poll from firing against a destroyed activity.
        checkApiResponseRunnable?.let { handler.removeCallbacks(it) }
    }

    private fun initBilling() {
        mBillingClient = BillingClient.newBuilder(this)
            .setListener { billingResult, list ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                    for (purchase in list) {
                        // Each purchase passes through handlePurchase, which acknowledges it with
                        // whatever client mBillingClient holds at that moment.
                        handlePurchase(purchase)
                    }
                }
            }
            .enablePendingPurchases()
            .build()
        checkSubscription()
    }

    private fun checkSubscription() {
        // A separate client with an empty purchases listener replaces the one from initBilling
        val finalBillingClient = BillingClient.newBuilder(this)
            .setListener { _, _ -> }
            .enablePendingPurchases()
            .build()
        mBillingClient = finalBillingClient
        // The flow only moves on from a callback here: failed setup goes straight to checkStatus,
        // and a successful setup goes through the purchase query first.
        finalBillingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    finalBillingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    ) { billingResult1, list ->
                        if (billingResult1.responseCode == BillingClient.BillingResponseCode.OK) {
                            list.size
                            if (list.isNotEmpty()) {
                                checkStatus()
                            } else {
                                checkStatus()
                            }
                        }
                    }
                } else {
                    checkStatus()
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    private fun handlePurchase(purchase: Purchase) {
        // Only purchased, not-yet-acknowledged items are acknowledged, and a pending purchase is
        // left alone.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                mBillingClient!!.acknowledgePurchase(acknowledgePurchaseParams) {
                }
            }
        }
    }

    /**
     * With no VPN connection, data is always fetched fresh. With a connection, a cached response
     * skips the network, and a missing one falls back to fetching.
     */
    internal fun checkStatus() {
        if (!Common.vpnConnection()) {
            fetchData()
        } else {
            if (AppPreferences.apiResponse != null) {
                gotoNext()
            } else {
                fetchData()
            }
        }
    }

    private fun fetchData() {
        // The package name is what gets sent as the auth key.
        val authKey = this@SplashActivity.packageName
        viewModel.fetchBase64String(authKey)
        // Polling starts right after the request because the view model fills apiResponses on its
        // own schedule.
        startCheckingApiResponse()
    }

    private fun startCheckingApiResponse() {
        // Polls the view model once a second until a response arrives or the attempts run out
        checkApiResponseRunnable = Runnable {
            // Every run adds one. The first run comes 1 s after start, so checkTime > 7 is reached
            // on the eighth run, about 8 s in, if no value has arrived by then.
            checkTime++
            val value = viewModel.apiResponses.value
            if (value != null) {
                value.toString()
                // A non-null view model value only triggers the step; moveToNext reads its data
                // from AppPreferences, not from this value.
                moveToNext()
                handler.removeCallbacks(checkApiResponseRunnable!!)
            } else if (checkTime > 7) {
                Toast.makeText(
                    this@SplashActivity,
                    "No internet connectivity found. Please try again.",
                    Toast.LENGTH_SHORT
                ).show()
                handler.removeCallbacks(checkApiResponseRunnable!!)
                lifecycleScope.launch {
                    runSplashTimeout()
                }
            } else {
                // The runnable schedules itself again, so at most one poll is ever pending.
                handler.postDelayed(checkApiResponseRunnable!!, 1000)
            }
        }
        handler.postDelayed(checkApiResponseRunnable!!, 1000)
    }

    internal fun gotoNext() {
        // The bottom view fades in before runSplashNavigation is launched in the activity's
        // lifecycle scope.
        Common.fadeIn(binding.splashBottom)
        lifecycleScope.launch {
            runSplashNavigation()
        }
    }

    private fun moveToNext() {
        val apiResponse = AppPreferences.apiResponse
        // If nothing is cached in preferences, moveToNext does nothing and the splash does not
        // navigate.
        if (apiResponse != null) {
            pingOvpn(apiResponse)
        }
    }


    fun pingOvpn(apiResponse: ApiResponse) {
        val allServers = apiResponse.servers ?: return

        // Pool size is half the server count when there are more than two, otherwise two. For
        // example, 10 servers give 5 threads, 1 server gives 2, and 300 servers give 150, which
        // the line below caps at 100.
        val threadCount = if (allServers.size > 2) {
            allServers.size / 2
        } else {
            2
        }

        val executorService = Executors.newFixedThreadPool(if (threadCount < 100) threadCount else 100)

        // flatMap merges the per-server results as each ping finishes, and they are then delivered
        // on the main thread.
        io.reactivex.Observable.fromIterable(allServers)
            .flatMap { server ->
                ServerPingFunction(executorService).invoke(server).toObservable()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<ServersItem> {

                var start: Long = 0

                override fun onSubscribe(d: Disposable) {
                    start = System.currentTimeMillis()
                }

                override fun onNext(t: ServersItem) {
                    t.toString()
                }

                override fun onError(e: Throwable) {
                    e.message
                    // The pool is shut down on both error and completion. An error skips the save
                    // and navigation that onComplete does.
                    executorService.shutdown()
                }

                override fun onComplete() {
                    executorService.shutdown()
                    // A new ApiResponse is built from the fields of the given one and stored as
                    // the cached response.
                    val response = ApiResponse()
                    response.message = apiResponse.message
                    response.status = apiResponse.status
                    response.servers = apiResponse.servers
                    response.settings = apiResponse.settings
                    AppPreferences.apiResponse = response
                    val allServers = apiResponse.servers
                    if (allServers != null) {
                        for (server in allServers) {
                            // Navigation happens only when every server entry is non-null and has
                            // a ping_val. A null server list also ends without navigating.
                            if (server?.ping_val == null) {
                                // If any ping_val is null, don't call gotoNext
                                return
                            }
                        }
                        for (i in 0 until allServers.size) {
                            allServers[i]?.ping_val
                            AppPreferences.apiResponse!!.servers?.get(i)?.ping_val
                        }
                        gotoNext()
                    }
                }
            })
    }

}

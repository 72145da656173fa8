/*
 * Runs the VPN home screen. A connect tap checks for a selected server and a network, gets VPN
 * consent through VpnService.prepare, and starts OpenVPN with the stored server config after a
 * short delay. A 15-second watchdog then polls the service status. connectedUiStatus switches the
 * screen between connected and idle, and on connect it starts the elapsed-time chronometer and a
 * once-per-second traffic loop on trafficHandler. Disconnecting needs confirmation in a bottom
 * sheet. Banner and interstitial ads come from settings in AppPreferences.apiResponse, and the
 * interstitial also sits in front of navigation to LocationFragment.
 */
package com.dralalin.stagvpn.ui.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.TrafficStats
import android.net.VpnService
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.dralalin.stagvpn.R
import com.dralalin.stagvpn.databinding.FragmentHomeBinding
import com.dralalin.stagvpn.helper.cache.AppPreferences
import com.dralalin.stagvpn.record_time.VpnConnectTime
import com.dralalin.stagvpn.util.Common
import com.dralalin.stagvpn.util.CountryFlags
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.bottomsheet.BottomSheetDialog

import de.blinkt.openvpn.OpenVpnApi
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.OpenVPNThread

import java.io.IOException

/**
 * Holds all connection state in a few mutable fields that the UI methods, the watchdog timer and
 * the traffic loop share.
 */
class HomeFragment : Fragment() {
    lateinit var binding: FragmentHomeBinding
    /**
     * Connection watchdog. Each attempt cancels the previous one and replaces it, so at most one
     * watchdog counts down at a time.
     */
    var timerConnecting: CountDownTimer? = null
    var adView: AdView? = null
    /**
     * Device-wide byte totals taken at the previous traffic tick. Each tick subtracts them from
     * the current totals to get the bytes moved in the last second.
     */
    var lastRxBytes: Long = 0
    var lastTxBytes: Long = 0
    /**
     * Null until an ad loads. It is set back to null once the ad is shown or fails to show, so
     * each loaded ad is used at most once.
     */
    var connectInterstitial: InterstitialAd? = null
    /**
     * The no-argument constructor binds this handler to the looper of the thread that constructs
     * the fragment. Calling removeCallbacksAndMessages(null) on it ends the traffic loop.
     */
    val trafficHandler = Handler()

    /**
     * The grant result is ignored. The launcher is registered as a property initializer, so
     * registration happens before the fragment is created, as the Activity Result API requires.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). On older versions
     * nothing is requested, and on newer ones the prompt appears only while the permission is not
     * granted.
     */
    private fun askNotificationPermission(activity: FragmentActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    private fun checkVpnSelected(): Boolean {
        return AppPreferences.selectedServerItem != null
    }

    /**
     * Acts as a toggle. A CONNECTED tunnel leads to the disconnect confirmation, and any other
     * status starts a connection. When no network is available, nothing happens and no toast is
     * shown.
     */
    private fun connectOvpn() {
        val activity = activity ?: return
        if (!isAdded || activity.isFinishing) return

        if (checkVpnSelected()) {
            if (Common.isNetworkAvailable(activity)) {
                // The service status is compared as a plain string, so only the exact value
                // "CONNECTED" counts as connected.
                if (OpenVPNService.getStatus() == "CONNECTED") {
                    disconnectFromConnectedServer()
                } else {
                    connectVpn()
                }
            }
        } else {
            Toast.makeText(activity, "Please Select Server", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * VpnService.prepare returns a consent intent when the user has not yet approved this app as a
     * VPN, and null when approval already exists. In the null case onActivityResult is called
     * directly with RESULT_OK, so both paths reach startVpn through onActivityResult.
     */
    private fun connectVpn() {
        val activity = activity ?: return
        if (!isAdded || activity.isFinishing) return

        if (Common.isNetworkAvailable(activity)) {
            val intent = VpnService.prepare(activity)
            if (intent != null) {
                startActivityForResult(intent, 0)
            } else {
                onActivityResult(0, Activity.RESULT_OK, null)
            }

        } else {
            Toast.makeText(activity, "you have no internet connection !!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shows the in-progress state: the animation is visible, the connected button is hidden and
     * both speed labels reset to "00".
     */
    private fun connectingUI() {
        val activity = activity ?: return
        if (!isAdded || activity.isFinishing) return

        binding.animationView.visibility = View.VISIBLE
        binding.btnConnected.visibility = View.GONE
        binding.btnNotConnect.visibility = View.VISIBLE
        binding.imgAddTime.visibility = View.INVISIBLE
        binding.txtStatus.text = activity.getString(R.string.txt_status_you_are_connecting)
        binding.txtDownloadSpeed.text = "00"
        binding.txtUploadSpeed.text = "00"

        // Set to regular font
        val regularTypeface = ResourcesCompat.getFont(activity, R.font.opensans_regular)
        binding.txtTimer.typeface = regularTypeface
        binding.txtTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        binding.txtTimer.setTextColor(ContextCompat.getColor(activity, R.color.code696969))
    }

    /**
     * The layout is inflated with no parent, and the dialog is passed to each button handler so
     * either button can dismiss it.
     */
    private fun disconnectFromConnectedServer() {
        val activity = activity ?: return
        if (!isAdded || activity.isFinishing) return

        val bottomSheetDialog = BottomSheetDialog(activity)
        val view = activity.layoutInflater.inflate(R.layout.bottom_sheet_custom, null as ViewGroup?)
        val btnNegative = view.findViewById<LinearLayout>(R.id.btn_negative)
        val btnPositive = view.findViewById<LinearLayout>(R.id.btn_positive)
        btnPositive.setOnClickListener { onConfirmDisconnectClick(this, bottomSheetDialog, it) }
        btnNegative.setOnClickListener { onCancelDisconnectClick(bottomSheetDialog, it) }
        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.show()
    }

    /**
     * Order matters. The labels reset first, then stopTimer may write the service's final time
     * over the "00:00:00" label. The tunnel stops next, and the traffic loop is removed because
     * connectedUiStatus(false) does not stop it; without that step the loop would keep overwriting
     * the speed labels.
     */
    private fun onConfirmDisconnectClick(fragment: HomeFragment, dialog: BottomSheetDialog, view: View) {
        fragment.connectedUiStatus(false)
        fragment.showInterstitial(false)
        fragment.stopTimer()
        fragment.stopOvpn()
        fragment.trafficHandler.removeCallbacksAndMessages(null)
        dialog.dismiss()
    }

    private fun onCancelDisconnectClick(dialog: BottomSheetDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Returns without loading anything if the fragment is detached or if apiResponse, its settings
     * or its admob settings are null. The ad is delivered asynchronously into connectInterstitial.
     */
    private fun initInterstitialAd() {
        val adRequest: AdRequest = AdRequest.Builder().build()
        if (isAdded) {
            val activity = activity ?: return
            val apiResponse = AppPreferences.apiResponse ?: return
            val settings = apiResponse.settings
            settings ?: return
            val admobSettings = settings.admobSettings
            admobSettings ?: return
            val connectInterName = admobSettings.admobInterstitalId
            val interstitialAdLoadCallback: InterstitialAdLoadCallback =
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        connectInterstitial = null
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        connectInterstitial = null
                        connectInterstitial = interstitialAd
                    }
                }
            InterstitialAd.load(
                activity,
                connectInterName.toString(),
                adRequest,
                interstitialAdLoadCallback
            )
        }
    }

    /**
     * Passes true, so the location screen opens after the ad is dismissed, or at once when no ad
     * is loaded.
     */
    private fun onLocationClick(fragment: HomeFragment, view: View) {
        fragment.showInterstitial(true)
    }

    private fun onConnectedClick(fragment: HomeFragment, view: View) {
        fragment.connectOvpn()
    }

    private fun onNotConnectClick(fragment: HomeFragment, view: View) {
        fragment.connectOvpn()
    }

    /**
     * Fills the server card from AppPreferences.selectedServerItem, or shows the generic location
     * prompt and internet icon when nothing is selected.
     */
    private fun setServerItem() {
        val activity = activity ?: return
        if (!isAdded || activity.isFinishing) return

        val selectedServerItem = AppPreferences.selectedServerItem
        if (selectedServerItem != null) {
            selectedServerItem.toString()
            Common.shouldConnect
            binding.txtServerName.text = selectedServerItem.serverName
            binding.txtServerIP.text = selectedServerItem.ip
            try {
                // The flag comes from the app assets by lowercase ISO code. For example, an ISO
                // code of "DE" gives the path flag/de.png.
                val isoCode =
                    Common.getIsoCodeFromCountryName(selectedServerItem.countryName ?: "")
                val isoCodeLower = isoCode.lowercase()
                if (isoCodeLower.isNotEmpty()) {
                    val flagFileName = "flag/${isoCodeLower}.png"
                    try {
                        val drawable = activity.assets.open(flagFileName).use { Drawable.createFromStream(it, null) }
                        binding.icFlag.setImageDrawable(null)
                        binding.icFlag.setImageDrawable(drawable)
                    } catch (e: IOException) {
                        // If that asset cannot be opened, the flag falls back to a drawable
                        // resource looked up from the country name.
                        binding.icFlag.setImageResource(CountryFlags.getFlagResId(AppPreferences.selectedServerItem!!.countryName))
                        e.printStackTrace()
                    }

                } else {
                    // An empty ISO code skips the asset lookup and uses the resource flag
                    // directly.
                    binding.icFlag.setImageResource(CountryFlags.getFlagResId(AppPreferences.selectedServerItem!!.countryName))
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            // Setting Common.shouldConnect makes this method start a connection right away. Every
            // call to connectedUiStatus clears the flag.
            if (Common.shouldConnect) {
                connectVpn()
            }
        } else {
            binding.txtServerName.text = activity.getString(R.string.txt_location)
            binding.txtServerIP.text = activity.getString(R.string.txt_find_best_server)
            binding.icFlag.setImageResource(R.drawable.ic_internet)

        }
    }

    /**
     * Does nothing until apiResponse is present. The size and unit id are set before loadAd, as
     * the AdView requires. The view joins myTemplate only after a successful load, replacing
     * whatever the template held before.
     */
    private fun showBannerOne() {
        if (AppPreferences.apiResponse != null) {
            adView!!.setAdSize(AdSize.MEDIUM_RECTANGLE)
            val apiResponse = AppPreferences.apiResponse
            val admobSettings = apiResponse!!.settings?.admobSettings
            admobSettings ?: return
            adView!!.setAdUnitId(admobSettings.admobBanner.toString())
            val adRequest = AdRequest.Builder().build()
            adView!!.loadAd(adRequest)
            adView!!.setAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    adError.message
                }

                override fun onAdLoaded() {
                    binding.myTemplate.visibility = View.VISIBLE
                    binding.myTemplate.removeAllViews()
                    binding.myTemplate.addView(adView)
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                }
            })
        }
    }

    /**
     * Shows per-second download and upload amounts from TrafficStats totals. These totals count
     * all traffic on the device, not only the tunnel.
     */
    private fun showDownloadUpload() {
        // One loop at a time, measured from now.
        trafficHandler.removeCallbacksAndMessages(null)
        lastRxBytes = TrafficStats.getTotalRxBytes()
        lastTxBytes = TrafficStats.getTotalTxBytes()
        trafficHandler.postDelayed(object : Runnable {
            @SuppressLint("SetTextI18n")
            override fun run() {
                // The total read here becomes the baseline for the next tick.
                val received = TrafficStats.getTotalRxBytes()
                val rxBytes = (TrafficStats.getTotalRxBytes() - lastRxBytes)
                binding.txtDownloadSpeed.text = "$rxBytes bytes"
                // Labels use the largest unit that still gives at least 1, truncating at each
                // step. For example, 3,500,000 bytes becomes 3417 KB and then 3, shown as "3 MBs".
                if (rxBytes >= 1024) {
                    val rxKb: Long = rxBytes / 1024
                    binding.txtDownloadSpeed.text = "$rxKb KBs"
                    if (rxKb >= 1024) {
                        val rxMb: Long = rxKb / 1024
                        binding.txtDownloadSpeed.text = "$rxMb MBs"
                        if (rxMb >= 1024) {
                            val rxGb: Long = rxMb / 1024
                            binding.txtDownloadSpeed.text = "$rxGb GBs"
                        }
                    }
                }
                lastRxBytes = received
                val transmitted = TrafficStats.getTotalTxBytes()
                val txBytes = (TrafficStats.getTotalTxBytes() - lastTxBytes)
                binding.txtUploadSpeed.text = "$txBytes bytes"
                if (txBytes >= 1024) {
                    val txKb: Long = txBytes / 1024
                    binding.txtUploadSpeed.text = "$txKb KBs"
                    if (txKb >= 1024) {
                        val txMb: Long = txKb / 1024
                        binding.txtUploadSpeed.text = "$txMb MBs"
                        if (txMb >= 1024) {
                            val txGb: Long = txMb / 1024
                            binding.txtUploadSpeed.text = "$txGb GBs"
                        }
                    }
                }
                lastTxBytes = transmitted
                // The runnable reposts itself until removeCallbacksAndMessages(null) on this
                // handler ends the loop, as a disconnect or the view's destruction does.
                trafficHandler.postDelayed(this, 1000)
            }
        }, 1000)
    }

    /**
     * The dismissal callback casts the host to AppCompatActivity and needs a FrameLayout with id
     * container in its layout.
     */
    fun showInterstitial(openLocation: Boolean) {
        val activity = activity ?: return
        if (!isAdded || activity.isFinishing) return

        // An interstitial is shown only when one has loaded. With openLocation true the location
        // screen opens after dismissal, or at once when no ad is ready; with openLocation false
        // nothing else happens.
        if (connectInterstitial != null) {
            connectInterstitial!!.show(activity)
            connectInterstitial!!.setFullScreenContentCallback(object :
                FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    if (openLocation) {
                        val locationFragment = LocationFragment()
                        Common.replaceFragment(
                            locationFragment,
                            "LocationFragment",
                            activity as AppCompatActivity,
                            activity.findViewById<FrameLayout>(R.id.container).id
                        )
                    }
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    connectInterstitial = null
                }

                override fun onAdShowedFullScreenContent() {
                    connectInterstitial = null
                }
            })
            return
        } else if (openLocation) {
            Common.replaceFragment(
                LocationFragment(),
                "LocationFragment",
                activity as AppCompatActivity,
                activity.findViewById<FrameLayout>(R.id.container).id
            )
        }

    }

    /**
     * Displays the time string kept in VpnConnectTime instead of the chronometer's own count, so
     * the label mirrors the service.
     */
    private fun updateTimerValue(chronometer: Chronometer) {
        chronometer.setText(VpnConnectTime.timer_value1)
    }

    /**
     * Used when the view is rebuilt while already connected. It replaces the listener that
     * startTimer set, so the label follows VpnConnectTime.
     */
    fun showTimerValue(){
        binding.txtTimer.onChronometerTickListener = Chronometer.OnChronometerTickListener { chronometer ->
            updateTimerValue(chronometer)
        }
        binding.txtTimer.start()
    }


    /**
     * Starts the VpnConnectTime service and restarts the chronometer from zero by setting its base
     * to the current elapsedRealtime. It also swaps the tap-to-connect hint for the timer layout.
     */
    private fun startTimer() {
        val activity = activity ?: return
        if (!isAdded || activity.isFinishing) return

        activity.startService(Intent(activity, VpnConnectTime::class.java))
        binding.txtTimer.onChronometerTickListener =
            Chronometer.OnChronometerTickListener { chronometer ->
                updateTimerText(
                    chronometer
                )
            }
        binding.txtTimer.base = SystemClock.elapsedRealtime()
        binding.txtTimer.stop()
        binding.txtTapToConnect.visibility = View.INVISIBLE
        binding.layoutTimer.visibility = View.VISIBLE
        binding.txtTimer.start()
    }

    /**
     * Builds the label from the elapsed time. For example, 3,725,000 ms gives 1 hour, 125,000 ms
     * left for 2 minutes, and 5,000 ms left for 5 seconds, shown as "01h :02m :05s". Hours of 100
     * or more are printed unpadded.
     */
    private fun updateTimerText(chronometer: Chronometer) {
        val elapsedMillis: Long = SystemClock.elapsedRealtime() - chronometer.base
        val hours = (elapsedMillis / 3600000).toInt()
        val minutes = ((elapsedMillis - (hours * 3600000)).toInt() / 60000)
        val seconds =
            ((elapsedMillis - ((hours * 3600000) + (minutes * 60000))).toInt() / 1000)
        val time =
            (if (hours < 10) "0$hours" else hours.toString() + "") + "h :" + (if (minutes < 10) "0$minutes" else minutes.toString() + "") + "m :" + (if (seconds < 10) "0$seconds" else seconds.toString() + "") + "s"
        chronometer.text = time
    }

    /**
     * Does nothing without a selected server. A CONNECTED tunnel is stopped here instead of
     * started, so this method also toggles.
     */
    private fun startVpn() {
        val activity = activity ?: return
        if (!isAdded || activity.isFinishing) return

        if (AppPreferences.selectedServerItem != null) {
            AppPreferences.selectedServerItem!!.serverName
            AppPreferences.selectedServerItem!!.ip
            AppPreferences.selectedServerItem!!.countryName
            AppPreferences.selectedServerItem!!.username
            AppPreferences.selectedServerItem!!.password
            if (OpenVPNService.getStatus() == "CONNECTED") {
                connectedUiStatus(false)
                stopOvpn()
            } else {
                connectingUI()

                try {
                    // A null configuration throws at the non-null assertion. The catch below turns
                    // that into the idle UI.
                    val config: StringBuilder =
                        StringBuilder(AppPreferences.selectedServerItem!!.configuration!!)
                    if (config.toString().isNotEmpty()) {
                        // The start is posted 500 ms later on the main looper, after the
                        // connecting UI is drawn. The captured activity and this fragment are
                        // passed along.
                        Handler(Looper.getMainLooper()).postDelayed({
                            startVpnAfterDelay(config.toString(), activity, this)
                        }, 500)
                    }
                } catch (e: Exception) {
                    e.message
                    connectedUiStatus(false)
                }
            }
        }
    }

    /**
     * Starts OpenVPN with the config and the selected server's country name, username and
     * password. If starting throws, it shows the exception message, or a default text when there
     * is none, resets the UI and starts no watchdog.
     */
    private fun startVpnAfterDelay(config: String, safeActivity: FragmentActivity, fragment: HomeFragment) {
        try {
            OpenVpnApi.startVpn(
                safeActivity,
                config,
                AppPreferences.selectedServerItem!!.countryName,
                AppPreferences.selectedServerItem!!.username,
                AppPreferences.selectedServerItem!!.password
            )
        } catch (e: Exception) {
            Toast.makeText(safeActivity, e.message ?: "Failed to connect. Try again", Toast.LENGTH_LONG).show()
            fragment.connectedUiStatus(false)
            return
        }

        fragment.timerConnecting?.cancel()
        // The watchdog runs for 15,000 ms and polls every 100 ms, so about 150 status checks
        // happen. The first CONNECTED result cancels it, shows success, offers an interstitial
        // without navigation and switches to the connected UI.
        fragment.timerConnecting = object : CountDownTimer(15000L, 100L) {
            // Reached only if CONNECTED was never seen. It reports failure, resets the UI and
            // stops the tunnel.
            override fun onFinish() {
                Toast.makeText(safeActivity, "Failed to connect. Try again", Toast.LENGTH_LONG).show()
                fragment.connectedUiStatus(false)
                fragment.stopOvpn()
            }

            override fun onTick(millisUntilFinished: Long) {
                val timer = fragment.timerConnecting
                if (OpenVPNService.getStatus() == "CONNECTED" && timer != null) {
                    timer.cancel()
                    Toast.makeText(safeActivity, "Connected Successfully", Toast.LENGTH_SHORT).show()
                    fragment.showInterstitial(false)
                    fragment.connectedUiStatus(true)
                }
            }
        }
        fragment.timerConnecting?.start()
    }

    /**
     * When the service holds a full set of timer values, the last one replaces the label before
     * the chronometer stops. Otherwise the label keeps whatever was set before.
     */
    private fun stopTimer() {
        val activity = activity ?: return
        if (!isAdded || activity.isFinishing) return

        activity.startService(Intent(activity, VpnConnectTime::class.java))
        activity.stopService(Intent(activity, VpnConnectTime::class.java))
        if (VpnConnectTime.timer_value1 != null && VpnConnectTime.end_time != null && VpnConnectTime.start_time != null) {
            binding.txtTimer.text = VpnConnectTime.timer_value1
        }
        binding.txtTimer.stop()
    }

    /**
     * Common.shouldConnect is cleared before the attachment check, so it is cleared even when the
     * fragment is detached. The connected branch starts the timer and the traffic loop. The idle
     * branch only resets labels and styling, and leaves the chronometer and trafficHandler
     * running.
     */
    fun connectedUiStatus(connected: Boolean) {
        Common.shouldConnect = false
        val activity = activity ?: return
        if (!isAdded || activity.isFinishing) return

        if (connected) {
            binding.btnConnected.visibility = View.VISIBLE
            binding.btnNotConnect.visibility = View.INVISIBLE
            binding.animationView.visibility = View.INVISIBLE
            binding.txtStatus.text = activity.getString(R.string.txt_status_you_are_connected)
            binding.imgAddTime.visibility = View.VISIBLE

            // Load and set the bold font
            val boldTypeface = ResourcesCompat.getFont(activity, R.font.opensans_bold)
            binding.txtTimer.typeface = boldTypeface
            binding.txtTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            binding.txtTimer.setTextColor(ContextCompat.getColor(activity, R.color.white))


            startTimer()
            showDownloadUpload()
        } else {
            binding.btnConnected.visibility = View.GONE
            binding.btnNotConnect.visibility = View.VISIBLE
            binding.animationView.visibility = View.INVISIBLE
            binding.txtTapToConnect.visibility = View.VISIBLE
            binding.layoutTimer.visibility = View.INVISIBLE
            binding.txtStatus.text = getString(R.string.txt_status_you_are_not_connected)
            binding.imgAddTime.visibility = View.INVISIBLE
            binding.txtTimer.text = "00:00:00"
            binding.txtDownloadSpeed.text = "00"
            binding.txtUploadSpeed.text = "00"

            // Load and set the regular font
            val regularTypeface = ResourcesCompat.getFont(activity, R.font.opensans_regular)
            binding.txtTimer.typeface = regularTypeface
            binding.txtTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            binding.txtTimer.setTextColor(ContextCompat.getColor(activity, R.color.code696969))
        }
    }

    /**
     * Any exception from stopping the OpenVPN thread is swallowed, so callers always carry on with
     * their UI changes.
     */
    fun stopOvpn() {
        try {
            OpenVPNThread.stop()
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Reached both from the system consent screen and from the direct call in connectVpn. The
     * request code is not checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val activity = activity ?: return
        if (!isAdded || activity.isFinishing) return

        // Passes the consent result on as the host activity's own result.
        activity.setResult(resultCode)
        // Any code other than RESULT_OK, including a dismissed consent dialog, only shows the
        // toast.
        if (resultCode == Activity.RESULT_OK) {
            startVpn()
        } else {
            Toast.makeText(activity, "Permission Deny !!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Order matters. The AdView must exist before showBannerOne, which dereferences it, and
     * setServerItem may already start a connection before the ads load.
     */
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_home, viewGroup, false)

        binding.connectServerLayout.setOnClickListener { onLocationClick(this, it) }
        binding.btnNotConnect.setOnClickListener { onNotConnectClick(this, it) }
        binding.btnConnected.setOnClickListener { onConnectedClick(this, it) }

        val activity = activity
        if (isAdded && activity != null && !activity.isFinishing) {
            adView = AdView(activity)
        }

        // Fills the server card and may start a connection if Common.shouldConnect is set.
        setServerItem()
        // If the tunnel is already up when the view is created, the connected state, timer and
        // traffic display are restored instead of the idle UI. The timer follows VpnConnectTime,
        // so it is set after connectedUiStatus, whose startTimer would count from now.
        if (Common.vpnConnection()){
            connectedUiStatus(true)
            showTimerValue()
            showDownloadUpload()
        }

        showBannerOne()
        initInterstitialAd()

        activity?.let { fragmentActivity ->
            if (isAdded && !fragmentActivity.isFinishing) {
                askNotificationPermission(fragmentActivity)
            }
        }

        return binding.root
    }

    /**
     * The traffic runnable writes to binding every second, so the loop stops before the view is
     * torn down.
     */
    override fun onDestroyView() {
        trafficHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}

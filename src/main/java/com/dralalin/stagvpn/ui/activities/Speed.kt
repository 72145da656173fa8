/*
 * Runs a network speed test and shows the results on a dial and in text views. Tapping start
 * launches a worker thread that waits for the host list, picks the nearest host that is not
 * blacklisted, then runs ping, download and upload one after another. The thread polls each test
 * and posts every reading back to the UI thread. getPositionByRate turns each rate into a dial
 * angle, held in the shared position and lastPosition fields, and the unit switch chooses between
 * Mbps and MB/s. When all three tests finish, a dialog copies the readings. A banner ad appears
 * when the cached app settings include ad settings.
 */
package com.dralalin.stagvpn.ui.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import chart.RateSeries
import com.dralalin.stagvpn.R
import com.dralalin.stagvpn.helper.HttpDownloadTest
import com.dralalin.stagvpn.helper.GetSpeedTestHostsHandler
import com.dralalin.stagvpn.helper.HttpUploadTest
import com.dralalin.stagvpn.helper.PingTest
import com.dralalin.stagvpn.helper.cache.AppPreferences
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.jtv7.rippleswitchlib.RippleSwitch
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashSet
import java.util.Locale

/**
 * The activity is its own listener for the unit switch, so onCheckChanged below receives the
 * toggles of the switch registered in onCreate.
 */
class Speed : AppCompatActivity(), RippleSwitch.OnCheckedChangeListener {
    private var textTypeface: Typeface? = null

    private var startButton: Button? = null

    private var headingText: TextView?= null
    private var unitNameText: TextView?= null
    private var networkTypeText: TextView?= null
    private var downloadLabel: TextView?= null
    private var uploadLabel: TextView?= null
    var backButton: ImageView?= null
    private var speedDial: ImageView?= null
    var bannerLayout: RelativeLayout?= null
    /**
     * onActivityResult compares incoming request codes with this value. A result with any other
     * code goes to the superclass and nothing else happens.
     */
    private val apppermissioncode = 102
    /**
     * The "#" digits drop trailing zeros, so twoDecimals turns 8.0 into "8" and 1.23456 into
     * "1.23". It formats Mbps and ping values, using DecimalFormat's default half-even rounding.
     */
    private var twoDecimals: DecimalFormat? = null
    /**
     * Formats MB/s values, which are one eighth of the Mbps figure and get a third digit: 1.23456
     * prints as "1.235".
     */
    private var threeDecimals: DecimalFormat? = null

    var adView : AdView? = null
    private var unitSwitch: RippleSwitch? = null
    /**
     * Host names in this set are skipped when the nearest server is chosen. The set is created
     * empty in onCreate and is matched against element 5 of each host entry.
     */
    var tempBlackList: HashSet<String>? = null
    /**
     * Fetches the host list in the background. runSpeedTest polls its isFinished flag, then reads
     * mapKey, mapValue, selfLat and selfLon. onResume replaces it, and it is set to null when
     * server selection times out.
     */
    var hostsHandler: GetSpeedTestHostsHandler? = null
    var sharedPreferences: SharedPreferences? = null

    /*
     * The User Interface
     */
    private var hostname: TextView? = null
    private var pingTextView: TextView? = null
    private var downloadTextView: TextView? = null
    private var uploadTextView: TextView? = null

    /**
     * Every instance of the activity shares these fields. Both hold dial angles in degrees: the
     * worker thread writes the target to position, and lastPosition records where the previous
     * rotation ended.
     */
    companion object {
        var lastPosition = 0
        var position = 0
    }

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_speed)

        // Opens a private preference file named "DATA". No other code in this class reads it.
        sharedPreferences = getSharedPreferences("DATA", MODE_PRIVATE)

        startButton = findViewById(R.id.startButton)
        backButton = findViewById(R.id.toolbar_back_button_terms)
        speedDial = findViewById(R.id.imageView)
        bannerLayout = findViewById(R.id.speed_banner)
        twoDecimals = DecimalFormat("#.##")
        threeDecimals = DecimalFormat("#.###")

        tempBlackList = HashSet()
        // Starts the host-list fetch before any test is requested. onResume, which runs right
        // after onCreate, replaces this handler with another started one.
        hostsHandler = GetSpeedTestHostsHandler()
        hostsHandler?.start()

        hostname = findViewById(R.id.host)
        pingTextView = findViewById(R.id.pingTextView)
        networkTypeText = findViewById(R.id.type)
        headingText = findViewById(R.id.heder)
        unitNameText = findViewById(R.id.datametartype)
        downloadTextView = findViewById(R.id.downloadTextView)
        uploadTextView = findViewById(R.id.uploadTextView)
        downloadLabel = findViewById(R.id.textView2)
        uploadLabel = findViewById(R.id.textView3)

        // textTypeface is never assigned here, so these calls pass null, which leaves the default
        // typeface in place.
        downloadLabel!!.typeface = textTypeface
        uploadLabel!!.typeface = textTypeface
        networkTypeText!!.typeface = textTypeface
        headingText!!.typeface = textTypeface
        unitNameText!!.typeface = textTypeface

        downloadTextView!!.typeface = textTypeface
        uploadTextView!!.typeface = textTypeface
        hostname!!.typeface = textTypeface
        pingTextView!!.typeface = textTypeface
        startButton!!.typeface = textTypeface

        adView = AdView(this)

        // onCheckChanged swaps the unit label, zeroes the readings and changes the dial image, so
        // the listener is set here before the user can toggle.
        unitSwitch = findViewById(R.id.rippleSwitch)
        unitSwitch!!.setOnCheckedChangeListener(this)

        /*
         * Get the current type of network connection
         */

       val cm: ConnectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // If there is no active network, the type text keeps the value from the layout. Any type
        // other than mobile or Wi-Fi, such as Ethernet, shows as "OFF".
        val info: NetworkInfo? = cm.getActiveNetworkInfo()
        if (info != null) {
            when(info.getType()) {
                ConnectivityManager.TYPE_MOBILE -> networkTypeText!!.setText("MOBILE")
                ConnectivityManager.TYPE_WIFI -> networkTypeText!!.setText("WIFI")
                else -> networkTypeText!!.setText("OFF")
            }
        }

        startButton!!.setOnClickListener {
            onStartButtonClick(it)
        }

        backButton!!.setOnClickListener {
            onBackButtonClick(it)
        }

        showBannerOne()

    }

    /**
     * The button reads "Running" until the worker thread calls showNoConnection or
     * showTestFinished. Each of those gives the button a new label and enables it again.
     */
    private fun onStartButtonClick(view: View) {
        startButton!!.text = "Running"
             runSpeedTest()

    }
    private fun onBackButtonClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Requests a standard banner only when the cached API response and its ad settings are both
     * present. If either is null, no request is made and the banner layout keeps the visibility
     * set in the layout.
     */
    private fun showBannerOne() {
        val preferences = AppPreferences
        if (preferences.apiResponse != null) {
            adView!!.setAdSize(AdSize.BANNER)
            if (preferences.apiResponse!!.settings?.admobSettings != null) {
                adView!!.setAdUnitId(preferences.apiResponse!!.settings?.admobSettings!!.admobBanner.toString())
                val adRequest = AdRequest.Builder().build()
                adView!!.loadAd(adRequest)
                adView!!.setAdListener(object : AdListener() {
                    override fun onAdImpression() {
                        super.onAdImpression()
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        adError.message
                    }

                    // The ad view is attached only after an ad loads, so the layout stays empty if
                    // loading fails. removeAllViews keeps a single banner in the container if
                    // another load completes.
                    override fun onAdLoaded() {
                        bannerLayout!!.visibility = View.VISIBLE
                        bannerLayout!!.removeAllViews()
                        bannerLayout!!.addView(adView)

                    }
                })
            }
        }
    }

    /**
     * Disables the start button and runs the whole test on a new thread, so the waits and sleeps
     * below do not block the UI thread. Every view change is posted back with runOnUiThread.
     */
    fun runSpeedTest() {

                startButton!!.isEnabled = false

                // The handler is non-null here unless an earlier run timed out and cleared it. In
                // that case a new list fetch starts and the wait below begins again.
                if (hostsHandler == null) {
                    hostsHandler = GetSpeedTestHostsHandler()
                    hostsHandler?.start()
                }

                val thread = Thread(object : Runnable {
                    // Looked up once, on the calling UI thread, when the runnable is created. It
                    // is the same dial view held in speedDial, and the show-instant methods rotate
                    // it.
                    var barImageView = findViewById<ImageView>(R.id.imageView)!!
                    var rotate: RotateAnimation? = null
                    override fun run() {
                        runOnUiThread { showSelectingServer() }
                        // Each pass sleeps 100 ms, so 600 passes give the host list about 60
                        // seconds. After that the run gives up with showNoConnection.
                        var stepsLeft = 600
                        while (!hostsHandler!!.isFinished) {
                            stepsLeft--
                            try {
                                // An interrupt only cuts the current sleep short; the countdown
                                // still drops by one each pass.
                                Thread.sleep(100)
                            } catch (e: InterruptedException) {
                            }
                            if (stepsLeft <= 0) {
                                runOnUiThread { showNoConnection() }
                                // Clearing the handler makes the next runSpeedTest create and start
                                // a fresh one instead of waiting on the one that timed out.
                                hostsHandler = null
                                return
                            }
                        }
                        /*
                         * Iterate through the server list and find the one which is
                         * located geographically closest to the device
                         */
                        val mapKey = hostsHandler!!.mapKey
                        val mapValue = hostsHandler!!.mapValue
                        var selfLat = hostsHandler!!.selfLat
                        var selfLon = hostsHandler!!.selfLon
                        // Starting bound for the search: any host closer than this replaces it. If
                        // every host is blacklisted or none is closer, serverID stays 0 and the
                        // test uses whatever mapKey and mapValue hold under key 0.
                        var nearestDistance = 19349458.0
                        var serverID = 0
                        for (key in mapKey.keys) {
                            // Element 5 of a host entry is the name that is also shown in the host
                            // view. Elements 0 and 1 are parsed below as latitude and longitude.
                            val blackListName = tempBlackList!!.contains(mapValue[key]!![5])
                            if (!blackListName) {
                                val source = Location("Source")
                                source.latitude = selfLat
                                source.longitude = selfLon
                                val hostInfo = mapValue[key]
                                val dest = Location("Dest")
                                dest.latitude = hostInfo!![0].toDouble()
                                dest.longitude = hostInfo[1].toDouble()
                                // Location.distanceTo returns metres as a Float. The comparison is
                                // strict, so when hosts tie at the smallest distance, the first
                                // one found wins.
                                val distance = source.distanceTo(dest).toDouble()
                                if (nearestDistance > distance) {
                                    nearestDistance = distance
                                    serverID = key
                                }
                            }
                        }
                        // Any exception during the test lands in the catch below. It is printed,
                        // the start button is enabled again, and the worker thread ends.
                        try {
                            run {
                                var testAddr = mapKey[serverID]
                                // Every occurrence of the plain scheme is replaced, so both tests
                                // use HTTPS. If serverID has no address, the !! throws here and
                                // the catch below handles it.
                                testAddr = testAddr!!.replace("http://", "https://")

                                val info = mapValue[serverID]
                                // If the chosen key has no entry, the run posts an error heading
                                // and returns from run, so no test starts.
                                if (info == null) {
                                    runOnUiThread { showPingError() }
                                    return
                                }
                                runOnUiThread { showServerHost(info) }

                                // Clears the previous readings, in the unit the switch currently
                                // shows, before any new value arrives.
                                runOnUiThread { resetRateDisplay() }
                                var downloadStarted = false
                                var uploadStarted = false
                                val instDownload = java.util.ArrayList<Double?>()
                                val instUpload = java.util.ArrayList<Double?>()
                                val instPing = java.util.ArrayList<Double?>()
                                // Element 6 is the host used for pinging. The port suffix ":8080"
                                // is removed, so "host.example:8080" becomes "host.example".
                                var pingHost = info[6]
                                pingHost = pingHost.replace(":8080", "")
                                val pingTest = PingTest(pingHost, 3)
                                // The download test runs against the address without its last path segment
                                val pathParts = testAddr.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                val downloadAddr = testAddr.replace(
                                    pathParts[pathParts.size - 1],
                                    ""
                                )
                                // The download test gets the trimmed directory address; the upload
                                // test gets the full address.
                                val devilDownload = HttpDownloadTest(downloadAddr)
                                val httpUpload = HttpUploadTest(testAddr)
                                // The started flags make sure each start() is called only once.
                                // The done flags are copied from each test's isFinished at the end
                                // of a pass. Together they chain ping, then download, then upload.
                                var pingDone = false
                                var dlDone = false
                                var uldone = false
                                var pingStarted = false

                                // Polls the three tests in order. While ping runs, each 300 ms
                                // pass records instantRtt. On the pass after pingTest reports
                                // finished, the download starts and the average is shown. In the
                                // same way, the pass after the download finishes starts the
                                // upload. The pass after the upload finishes posts the final
                                // figures and returns.
                                while (true) {
                                    if (!pingStarted) {
                                        pingTest.start()
                                        pingStarted = true
                                    }
                                    if (pingDone && !downloadStarted) {
                                        devilDownload.start()
                                        downloadStarted = true
                                    }
                                    if (dlDone && !uploadStarted) {
                                        httpUpload.start()
                                        uploadStarted = true
                                    }
                                    // Every sample goes into instPing, which keeps growing. Each
                                    // pass posts a chart rebuild over the whole list.
                                    if (!pingDone) {
                                        instPing.add(pingTest.instantRtt)
                                        runOnUiThread { showInstantPing(pingTest) }
                                        runOnUiThread { buildPingChart(instPing) }
                                    } else {
                                        // An average of exactly 0.0 counts as a failed ping: a
                                        // line goes to standard output and nothing is posted. The
                                        // download still starts. Once ping is done, this branch
                                        // runs on every later pass until the whole test ends.
                                        if (pingTest.avgRtt == 0.0) {
                                            println("Ping error...")
                                        } else {
                                            runOnUiThread { showAveragePing(pingTest) }
                                        }
                                    }
                                    if (pingDone) {
                                        if (dlDone) {
                                            // The download follows the same rule: a final rate of
                                            // 0.0 is only printed as an error, and the upload
                                            // still follows.
                                            if (devilDownload.finalDownloadRate == 0.0) {
                                                println("Download error...")
                                            } else {
                                                runOnUiThread { showFinalDownload(devilDownload) }
                                            }
                                        } else {
                                            val downloadRate =
                                                devilDownload.getInstantDownloadRate()
                                            instDownload.add(downloadRate)
                                            // Checked means MB/s, so the Mbps rate is divided by 8
                                            // before mapping. For example, 80 Mbps becomes 10,
                                            // which maps to 90 degrees.
                                            if (unitSwitch!!.isChecked) {
                                                // position is written here on the worker thread.
                                                // showInstantDownload reads it later, when the
                                                // posted block runs on the UI thread.
                                                position = getPositionByRate(downloadRate / 8)
                                            } else {
                                                position = getPositionByRate(downloadRate)
                                            }
                                            runOnUiThread { showInstantDownload(devilDownload) }
                                            runOnUiThread { buildDownloadChart(instDownload) }
                                        }
                                    }
                                    if (dlDone) {
                                        if (uldone) {
                                            if (httpUpload.finalUploadRate == 0.0) {
                                                println("Upload error...")
                                            } else {
                                                runOnUiThread { showFinalUpload(httpUpload) }
                                            }
                                        } else {
                                            // Works like the download branch: the upload's instant
                                            // rate goes into instUpload and drives the dial.
                                            val uploadRate =
                                                httpUpload.getInstantUploadRate()
                                            instUpload.add(uploadRate)
                                            if (unitSwitch!!.isChecked) {
                                                position = getPositionByRate(uploadRate / 8)
                                            } else {
                                                position = getPositionByRate(uploadRate)
                                            }
                                            runOnUiThread { showInstantUpload(httpUpload) }
                                            runOnUiThread { buildUploadChart(instUpload) }
                                        }
                                    }
                                    // uldone was set at the end of the previous pass, so the final
                                    // upload value is posted just above before the thread returns.
                                    if (pingDone && dlDone && uldone) {
                                        // Re-enables the button and opens the share dialog, which
                                        // copies whatever the text views show when it runs.
                                        runOnUiThread { showTestFinished() }
                                        return
                                    }
                                    // These checks come after the display steps. A phase that
                                    // finishes now therefore has its final value shown on the next
                                    // pass, together with the next phase's first reading.
                                    if (pingTest.isFinished) pingDone = true
                                    if (devilDownload.isFinished) dlDone = true
                                    if (httpUpload.isFinished) uldone = true
                                    try {
                                        // Passes are 300 ms apart while ping is running and 100 ms
                                        // apart afterwards, so download and upload readings update
                                        // more often.
                                        if (pingStarted && !pingDone) Thread.sleep(300) else Thread.sleep(
                                            100
                                        )
                                    } catch (e: InterruptedException) {
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            runOnUiThread { showNoConnection() }
                        }
                    }

                    // Also reached from the catch below, so it reports both a selection timeout
                    // and a failed test. The button becomes "Restart Test".
                    private fun showNoConnection() {
                        Toast.makeText(
                            applicationContext, "No Connection...",
                            Toast.LENGTH_LONG
                        ).show()
                        startButton!!.isEnabled = true
                        startButton!!.text = "Restart Test"
                        try {
                            headingText!!.text = ""

                        } catch (e: Exception) {

                        }
                    }

                    @SuppressLint("SetTextI18n")
                    fun showFinalDownload(devilDownload: HttpDownloadTest) {
                        // The stored final rate is in Mbps. With the switch checked it is divided
                        // by 8 and shown with up to three decimals, so 80.0 becomes "10 MB/s".
                        // Unchecked, it shows as "80 Mbps".
                        if (unitSwitch!!.isChecked) {
                            downloadTextView!!.text = (threeDecimals!!.format(devilDownload.finalDownloadRate / 8) + " MB/s")
                        } else {
                            downloadTextView!!.text = twoDecimals!!.format(devilDownload.finalDownloadRate) + " Mbps"
                        }
                        try {
                            headingText!!.text = "DOWNLOAD"
                        } catch (e: Exception) {

                        }
                    }

                    @SuppressLint("SetTextI18n")
                    fun showInstantDownload(devilDownload: HttpDownloadTest?) {
                        // Rotates the dial about the centre of the image, from where the last
                        // animation ended to the current target. Each animation lasts 100 ms, the
                        // same as the shorter polling interval.
                        rotate = RotateAnimation(
                            lastPosition.toFloat(),
                            position.toFloat(),
                            RotateAnimation.RELATIVE_TO_SELF,
                            0.5f,
                            RotateAnimation.RELATIVE_TO_SELF,
                            0.5f
                        )
                        rotate!!.interpolator = LinearInterpolator()
                        rotate!!.duration = 100
                        barImageView.startAnimation(rotate)
                        // Saving the target makes the next animation start from this angle, so
                        // consecutive steps join into one continuous sweep.
                        lastPosition = position

                        // The rate shown here is read from the test again; it is not the value
                        // that set the dial.
                        if (unitSwitch!!.isChecked) {
                            downloadTextView!!.text =
                                (threeDecimals!!.format(devilDownload!!.getInstantDownloadRate() / 8) + " MB/s")
                        } else {
                            downloadTextView!!.text =
                                twoDecimals!!.format(devilDownload!!.getInstantDownloadRate()) + " Mbps"
                        }
                        try {
                            headingText!!.text = "DOWNLOAD"
                        } catch (e: Exception) {
                        }
                    }

                    // Iterates over a copy of the list that the worker thread keeps adding to.
                    // Each sample becomes a point at its index, and a null sample would throw at
                    // the !!.
                    fun buildDownloadChart(data: java.util.ArrayList<Double?>) {
                        val bb = RateSeries()
                        bb.clear()
                        for ((cont, i) in ArrayList(data).withIndex()) {
                            bb.add(cont, i!!.toDouble())
                        }
                        val lines = java.util.ArrayList<RateSeries>()
                        lines.add(bb)
                    }

                    // Handles units the same way as showFinalDownload, applied to the upload's
                    // final rate and heading.
                    @SuppressLint("SetTextI18n")
                    fun showFinalUpload(httpUpload: HttpUploadTest) {
                        if (unitSwitch!!.isChecked) {
                            uploadTextView!!.text = (threeDecimals!!.format(httpUpload.finalUploadRate / 8) + " MB/s")
                        } else {
                            uploadTextView!!.text = twoDecimals!!.format(httpUpload.finalUploadRate) + " Mbps"
                        }
                        try {
                            headingText!!.text = "UPLOAD"
                        } catch (e: Exception) {

                        }
                    }

                    @SuppressLint("SetTextI18n")
                    fun showInstantUpload(httpUpload: HttpUploadTest?) {

                        // Uses the same position and lastPosition as the download animation, so
                        // the first upload step sweeps from the last download angle.
                        rotate = RotateAnimation(
                            lastPosition.toFloat(),
                            position.toFloat(),
                            RotateAnimation.RELATIVE_TO_SELF,
                            0.5f,
                            RotateAnimation.RELATIVE_TO_SELF,
                            0.5f
                        )
                        rotate!!.interpolator = LinearInterpolator()
                        rotate!!.duration = 100
                        barImageView.startAnimation(rotate)
                        lastPosition = position
                        if (unitSwitch!!.isChecked) {
                            uploadTextView!!.text =
                                (threeDecimals!!.format(httpUpload!!.getInstantUploadRate() / 8) + " MB/s")
                        } else {
                            uploadTextView!!.text =
                                twoDecimals!!.format(httpUpload!!.getInstantUploadRate()) + " Mbps"
                        }
                        try {
                            headingText!!.text = "UPLOAD"
                        } catch (e: Exception) {

                        }
                    }

                    // Builds a series the same way as buildDownloadChart, from the upload samples.
                    fun buildUploadChart(data: java.util.ArrayList<Double?>) {
                        val bb = RateSeries()
                        bb.clear()
                        for ((cont, i) in ArrayList(data).withIndex()) {
                            bb.add(cont, i!!.toDouble())
                        }
                        val lines = java.util.ArrayList<RateSeries>()
                        lines.add(bb)

                    }

                    // Called once per run, on the pass after all three tests report finished.
                    fun showTestFinished() {
                        startButton!!.isEnabled = true
                        startButton!!.text = "Test Again"
                        try {
                            headingText!!.text = ""
                        } catch (e: Exception) {
                        }
                        // This runs in the block posted after the final upload text, so the dialog
                        // copies the finished readings.
                        showShareDialog()
                    }

                    private fun showPingError() {
                        headingText!!.text = "There was a problem"
                    }

                    // Shows element 5 of the chosen host entry, the same field the blacklist is
                    // matched against.
                    private fun showServerHost(info: List<String?>) {
                        hostname!!.text = info[5]
                    }

                    // Sets ping to "0 ms" and both rates to zero, in the unit the switch shows at
                    // this moment.
                    private fun resetRateDisplay() {
                        pingTextView!!.text = "0 ms"

                        if (unitSwitch!!.isChecked) {
                            downloadTextView!!.text = "0 MB/s"
                            uploadTextView!!.text = "0 MB/s"
                        } else {
                            downloadTextView!!.text = "0 Mbps"
                            uploadTextView!!.text = "0 Mbps"
                        }
                    }

                    // Shown on every pass after ping finishes, until the whole run ends, as long
                    // as the average is not 0.0.
                    private fun showAveragePing(pingTest: PingTest) {
                        pingTextView!!.text = twoDecimals!!.format(pingTest.avgRtt) + " ms"
                        try {
                            headingText!!.text = "PING"
                        } catch (e: Exception) {
                        }
                    }

                    // The parameter is nullable but is dereferenced with !!, so the caller must
                    // pass the running ping test.
                    private fun showInstantPing(pingTest: PingTest?) {
                        pingTextView!!.text = twoDecimals!!.format(pingTest!!.instantRtt) + " ms"
                        try {
                            headingText!!.text = "PING"
                        } catch (e: Exception) {

                        }
                    }

                    // Builds a series the same way as buildDownloadChart, from the ping samples.
                    fun buildPingChart(data: java.util.ArrayList<Double?>) {
                        val bb = RateSeries()
                        bb.clear()
                        for ((cont, i) in ArrayList(data).withIndex()) {
                            bb.add(cont, i!!.toDouble())
                        }

                        val lines = java.util.ArrayList<RateSeries>()
                        lines.add(bb)

                    }

                    private fun showSelectingServer() {
                        headingText!!.text = "Selecting best server"
                    }
                })
                // No reference to the thread is kept. It ends by returning from run (on timeout, a
                // missing host entry or completion) or through the catch.
                thread.start()

    }

    /**
     * Maps a rate to a dial angle in degrees on a piecewise linear scale whose pieces meet: 1
     * gives 30, 10 gives 90, 30 gives 150, 50 gives 180 and 100 gives 240. Within a piece the
     * result is truncated: 5 gives 30 + 30 = 60, and 40 gives 150 + 15 = 165.
     */
    fun getPositionByRate(rate: Double): Int {
        if (rate <= 1) {
            return (rate * 30).toInt()
        } else if (rate <= 10) {
            return 30 + (rate * 6).toInt()
        } else if (rate <= 30) {
            return 90 + ((rate - 10) * 3).toInt()
        } else if (rate <= 50) {
            return 150 + ((rate - 30) * 1.5).toInt()
        } else if (rate <= 100) {
            return 180 + ((rate - 50) * 1.2).toInt()
        }
        // Any rate above 100 falls through to 0, which puts the needle back at the start of the
        // dial. Negative rates give negative angles from the first piece.
        return 0
    }

    /**
     * Every result goes to the superclass first. The toast appears only for request code 102 with
     * RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == apppermissioncode) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "Draw over other app permission enable.", Toast.LENGTH_SHORT).show()
            }
        }
    }
    override fun onBackPressed() {
        super.onBackPressed()
    }
    override fun onResume() {
        super.onResume()

        // Runs on every resume, including right after onCreate and each return to the screen. A
        // run that is still waiting reads this field on each pass, so it switches to the new
        // handler mid-wait.
        hostsHandler = GetSpeedTestHostsHandler()
        hostsHandler?.start()
    }
    fun showShareDialog() {

        // No dialog is shown once the activity is finishing, because its window is being torn
        // down.
        if (!isFinishing) {

            val mBuilder = AlertDialog.Builder(this, R.style.CustomDialog)
            // Inflated with no parent; the dialog provides its own container when setView attaches
            // the view.
            val mView: View = layoutInflater.inflate(R.layout.share_speed_layout, null)

            val rping = mView.findViewById<TextView>(R.id.rping)
            val rdownload = mView.findViewById<TextView>(R.id.rdownload)
            val rupload = mView.findViewById<TextView>(R.id.rupload)

            val tping = mView.findViewById<TextView>(R.id.tping)
            val tdownload = mView.findViewById<TextView>(R.id.tdownload)
            val tupload = mView.findViewById<TextView>(R.id.tupload)
            val sharehead = mView.findViewById<TextView>(R.id.sharehead)
            val subhead = mView.findViewById<TextView>(R.id.subhead)
            val timeview = mView.findViewById<TextView>(R.id.timeview)
            val dateview = mView.findViewById<TextView>(R.id.dateview)

            // The time uses the 12-hour clock with an AM/PM marker and the date puts the day
            // first, both in the device locale. Date() is called twice, so the two fields are
            // taken a moment apart.
            var timeFormat = SimpleDateFormat("hh:mm:ss a", Locale.getDefault())
            var dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())

            timeview.text = timeFormat.format(Date())
            dateview.text = dateFormat.format(Date())

            val thostingname = mView.findViewById<TextView>(R.id.thostingname)
            val type_network = mView.findViewById<TextView>(R.id.type_network)

            rping.typeface = textTypeface
            rdownload.typeface = textTypeface
            rupload.typeface = textTypeface
            tping.typeface = textTypeface
            tdownload.typeface = textTypeface
            tupload.typeface = textTypeface
            sharehead.typeface = textTypeface
            subhead.typeface = textTypeface
            thostingname.typeface = textTypeface
            type_network.typeface = textTypeface

            // The values are copied as text from the screen, including the unit suffix and any
            // value that was zeroed.
            rping.text = pingTextView!!.text.toString()


            rdownload.text = downloadTextView!!.text.toString()
            rupload.text = uploadTextView!!.text.toString()
            thostingname.text = "SERVER : " + hostname!!.text
            type_network.text = "Type Of Network : " + networkTypeText!!.text


            val shareDialog = mBuilder.setView(mView).create()
            // Touching outside the dialog closes it; nothing from the dialog is kept.
            shareDialog.setCanceledOnTouchOutside(true)
            shareDialog.show()
        }

    }


    /**
     * Reads the switch state from unitSwitch.isChecked rather than the isChecked argument. Values
     * shown so far are reset to zero in the new unit, not converted.
     */
    override fun onCheckChanged(isChecked: Boolean) {
        // Switch on shows megabytes per second, off shows megabits per second
        if (unitSwitch!!.isChecked) {
            // Switches the dial artwork to match the unit. getPositionByRate uses the same scale
            // for both units, and MB/s rates are divided by 8 before mapping.
            unitNameText!!.text = "MEGABYTE PER SECOND"
            downloadTextView!!.text = "0 MB/s"
            uploadTextView!!.text = "0 MB/s"
            speedDial!!.setImageResource(R.drawable.megabyteps)

        } else {
            unitNameText!!.text = "MEGABIT PER SECOND"
            downloadTextView!!.text = "0 Mbps"
            uploadTextView!!.text = "0 Mbps"
            speedDial!!.setImageResource(R.drawable.megabitps)

        }
    }
}

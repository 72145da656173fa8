/*
 * Main screen of the app: it hosts the fragments in one container, runs the side navigation
 * drawer, and shows the Google sign-in state in the drawer header. onCreate inflates the binding
 * and may offer an update dialog. It then loads HomeFragment, wires the drawer and header buttons,
 * and starts the consent flow. Every consent outcome ends in initGoogle() and checkLoggedIn().
 * Sign-in runs signIn(), then onActivityResult(), then firebaseAuth(), which stores a UserModel in
 * AppPreferences.userModel. checkLoggedIn() and updateUI() read that model to draw the header.
 * onResume rebuilds whichever known fragment is showing.
 */
package com.dralalin.stagvpn.ui.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat

import com.bumptech.glide.Glide
import com.dralalin.stagvpn.R
import com.dralalin.stagvpn.databinding.ActivityMainBinding
import com.dralalin.stagvpn.helper.cache.AppPreferences
import com.dralalin.stagvpn.until.MyPref
import com.dralalin.stagvpn.models.UserModel
import com.dralalin.stagvpn.ui.fragments.HomeFragment
import com.dralalin.stagvpn.ui.fragments.LocationFragment
import com.dralalin.stagvpn.ui.fragments.SettingsFragment
import com.dralalin.stagvpn.util.Common
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.Firebase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.auth

import de.hdodenhof.circleimageview.CircleImageView

class MainActivity : AppCompatActivity() {

    /**
     * Only the update dialog's button writes this, setting it to false.
     */
    var IS_SHOW: Boolean = true
    /**
     * Kept between calls of showUpdateDialog(); the button sets it back to null so a later call
     * builds a new Dialog.
     */
    var dialog: Dialog? = null
    /**
     * firebaseAuth, gso and gsc are assigned together by initGoogle(). Reading them earlier
     * throws, which is why signIn() and signOut() check gsc with isInitialized first.
     */
    lateinit var firebaseAuth: FirebaseAuth
    lateinit var gso: GoogleSignInOptions
    lateinit var gsc: GoogleSignInClient
    /**
     * onActivityResult() uses this request code to pick out the Google sign-in result; other codes
     * only reach super.
     */
    val RC_SIGN_IN: Int = 20

    /**
     * Assigned in consentManager() before initializeConsentSettings(), whose callbacks read it.
     */
    private lateinit var consentInformation: ConsentInformation
    lateinit var binding: ActivityMainBinding


    // Offers the update dialog when the server reports another app version and it was not dismissed yet
    private fun offerUpdate() {
        val apiResponseVersion =
            AppPreferences.apiResponse?.settings!!.appSettings?.appVersion
        val version = MyPref.getBoolean("dialog_showed", false)
        val hasDialogShowed = MyPref.contains("dialog_showed")
        // Nothing is offered while Common.vpnConnection() is true. It expects
        // AppPreferences.apiResponse and its settings to be loaded, because the !! needs them
        // non-null. Example: the server reports "17.2.4" and "dialog_showed" is absent, so the
        // dialog shows. Once the button has stored true, the check below is false and it is not
        // shown again. If the server reports "17.2.3", it is never shown.
        if (!Common.vpnConnection()) {
            if (MyPref.contains("dialog_showed")) {
                if (!MyPref.getBoolean("dialog_showed", false)) {
                    if (AppPreferences.apiResponse?.settings!!.appSettings?.appVersion != "17.2.3") {
                        showUpdateDialog()
                    }
                }
            } else {
                if (AppPreferences.apiResponse?.settings!!.appSettings?.appVersion != "17.2.3") {
                    showUpdateDialog()
                }
            }
        }
    }

    /**
     * Decides only from the cached AppPreferences.userModel, with no network check. A model left
     * from an earlier session counts as signed in.
     */
    private fun checkLoggedIn() {
        if (AppPreferences.userModel != null) {
            updateUI("SignIn")
        } else {
            updateUI("SignOut")
        }
    }

    /**
     * Called last in onCreate, after the header views and their listeners exist, because every
     * consent path ends in checkLoggedIn(), which updates them.
     */
    private fun consentManager() {
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        initializeConsentSettings(this)
    }


    /**
     * Every consent path, whether form, no form or error, ends in initGoogle() and
     * checkLoggedIn(). A sign-in or sign-out tapped before any of these callbacks builds gsc
     * itself.
     */
    private fun handleConsentFormAvailability(activity: Activity) {
        if (consentInformation.isConsentFormAvailable) {
            showConsentForm(activity)
        } else {
            initGoogle()
            checkLoggedIn()
        }
    }

    /**
     * If the status is REQUIRED, the form is shown, and its dismiss callback calls this method
     * again. The form therefore keeps coming back while the status stays REQUIRED. initGoogle()
     * and checkLoggedIn() run as soon as show() returns, not on dismissal, so the header is ready
     * behind the form. Each reload builds the Google client again.
     */
    private fun showConsentForm(activity: Activity) {
        UserMessagingPlatform.loadConsentForm(
            activity,
            { consentForm ->
                if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                    // Reload the form after it is dismissed
                    consentForm.show(activity) {
                        consentInformation.consentStatus
                        showConsentForm(activity)
                    }
                    initGoogle()
                    checkLoggedIn()
                } else {
                    initGoogle()
                    checkLoggedIn()
                }
            },
            { formError ->
                initGoogle()
                checkLoggedIn()
            }
        )
    }

    /**
     * Requesting the ID token for the default_web_client_id resource is what makes account.idToken
     * available to firebaseAuth(). Calling this more than once replaces the earlier client and
     * options.
     */
    private fun initGoogle() {
        firebaseAuth = FirebaseAuth.getInstance()
        gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(getString(
                R.string.default_web_client_id)).requestEmail().build()
        gsc = GoogleSignIn.getClient(this, gso)


    }
    /**
     * The debug settings builder has no options set. Users are not tagged as under the age of
     * consent. Even if the info update fails, the app still builds the Google client and draws the
     * header.
     */
    private fun initializeConsentSettings(activity: Activity) {
        val debugSettings = ConsentDebugSettings.Builder(activity).build()
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .setConsentDebugSettings(debugSettings)
            .build()

        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                handleConsentFormAvailability(activity)
            },
            { formError ->
                initGoogle()
                checkLoggedIn()
            }
        )
    }

    /**
     * Sends a text/plain ACTION_SEND with the app name and a store link built from packageName.
     * The intent is started directly, with no chooser wrapped around it.
     */
    private fun shareMe() {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(
            Intent.EXTRA_TEXT,
            "Download " + resources.getString(R.string.app_name) + " : https://play.google.com/store/apps/details?id=" + packageName
        )
        sendIntent.type = "text/plain"
        startActivity(sendIntent)
    }
    /**
     * Toggles the drawer on the START edge. The menu handlers call it after acting, when the
     * drawer is open, so for them it closes the drawer.
     */
    private fun openCloseNavigationDrawer() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }
    }


    /**
     * Builds the Google client here if the consent callbacks have not run yet. The result comes
     * back through onActivityResult() with RC_SIGN_IN.
     */
    private fun signIn() {
        if (!::gsc.isInitialized) initGoogle()
        val signInIntent = gsc.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    /**
     * Signs out of both the Google client and Firebase and clears the cached model, so
     * checkLoggedIn() shows the signed-out state on later launches. The header updates at once,
     * without waiting for gsc.signOut() to finish.
     */
    private fun signOut() {
        if (!::gsc.isInitialized) initGoogle()
        gsc.signOut()
        Firebase.auth.signOut()
        AppPreferences.userModel = null
        updateUI("SignOut")
        Toast.makeText(
            this,
            "Sign Out Successfully.",
            Toast.LENGTH_SHORT
        ).show()
    }

    @SuppressLint("SetTextI18n")
    private fun updateUI(loginType: String) {
        // Asynchronous callbacks (consent and Firebase) can arrive after the activity is
        // finishing, so the header is only touched while it is alive. The views are looked up
        // again from header 0 on each call.
        if (!isFinishing && !isDestroyed) {
            val userName =
                binding.sideNavigationView.getHeaderView(0).findViewById<TextView>(R.id.userName)
            val btnSignIn =
                binding.sideNavigationView.getHeaderView(0).findViewById<LinearLayout>(R.id.btnSignIn)
            val btnSignOut =
                binding.sideNavigationView.getHeaderView(0).findViewById<LinearLayout>(R.id.btnSignOut)
            val userImage = binding.sideNavigationView.getHeaderView(0)
                .findViewById<CircleImageView>(R.id.userImage)

            // The "SignIn" branch needs AppPreferences.userModel to be non-null. checkLoggedIn()
            // checks this, and firebaseAuth() sets the model before calling. Any other string
            // draws the signed-out header.
            if (loginType === "SignIn") {
                btnSignIn.visibility = View.GONE
                btnSignOut.visibility = View.VISIBLE
                userName.visibility = View.VISIBLE
                userName.text = AppPreferences.userModel!!.displayName
                val profilePic: String? = AppPreferences.userModel!!.photoUrl
                Glide.with(this).load(profilePic).into(userImage)
            } else {
                btnSignIn.visibility = View.VISIBLE
                btnSignOut.visibility = View.GONE
                userName.visibility = View.GONE
                userName.text = ""
                Glide.with(this).load(R.drawable.ic_user_circle).into(userImage)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // getResult(ApiException::class.java) throws when the sign-in failed or was cancelled. The
        // catch turns that, and any other exception here, into one generic toast.
        try {
            if (requestCode == RC_SIGN_IN) {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                val account = task.getResult(ApiException::class.java)
                account.idToken
                firebaseAuth(account.idToken)
            }
        } catch (e: java.lang.Exception) {
            Toast.makeText(
                this,
                "Something Went Wrong! Please Try Again Later.",
                Toast.LENGTH_SHORT
            ).show()

        }
    }

    /**
     * Turns the Google ID token into a Firebase credential, with no access token. The listener is
     * tied to this activity, so Play Services removes it when the activity stops. On success, uid,
     * name and photo URL go into a new UserModel saved in AppPreferences, where checkLoggedIn()
     * finds them on later launches.
     */
    private fun firebaseAuth(idToken: String?) {
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this,
            OnCompleteListener<com.google.firebase.auth.AuthResult?> { task: Task<com.google.firebase.auth.AuthResult?> ->
                if (task.isSuccessful) {
                    val firebaseUser = firebaseAuth.getCurrentUser()
                    firebaseUser.toString()
                    val appPreferences = AppPreferences
                    val userModel = UserModel()
                    userModel.uid = firebaseUser!!.uid
                    userModel.displayName = firebaseUser.displayName
                    userModel.photoUrl = firebaseUser.photoUrl.toString()
                    appPreferences.userModel = userModel
                    appPreferences.userModel.toString()
                    updateUI("SignIn")
                    Toast.makeText(
                        this@MainActivity,
                        "Sign In Successfully.",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        this@MainActivity,
                        "Something Went Wrong! Please Try Again Later.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * Reuses the existing dialog if there is one. Tapping outside does not close it, but the back
     * key can still cancel it. Cancelling that way does not save "dialog_showed", so offerUpdate()
     * offers it again on the next onCreate.
     */
    private fun showUpdateDialog() {
        val getVersion =
            AppPreferences.apiResponse?.settings!!.appSettings?.appVersion
        val version = MyPref.getBoolean("dialog_showed", false)
        val hasDialogShowed = MyPref.contains("dialog_showed")
        if (dialog == null) dialog = Dialog(this@MainActivity)

        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setContentView(R.layout.dialog_update)
        val btnNow = dialog?.findViewById<TextView>(R.id.btn_now)
        dialog?.setCanceledOnTouchOutside(false)

        btnNow?.setOnClickListener(View.OnClickListener {
            // Saving true stops offerUpdate() from offering the dialog again.
            MyPref.putBoolean("dialog_showed", true)
            dialog?.dismiss()
            dialog = null
            IS_SHOW = false
            // Opens the store listing 100 ms later on the main looper, after the dismissal has
            // been posted.
            Handler(Looper.getMainLooper()).postDelayed({
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.dralalin.stagvpn")
                    )
                )
            }, 100)
        })

        // The transparent window background lets the layout's own background show. The width is
        // set after show() so the dialog spans the screen.
        dialog?.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.show()
        dialog?.window!!
            .setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs before any fragment or listener is set up. It does not depend on the binding.
        offerUpdate()
        // Loads HomeFragment on every creation, including recreation after a configuration change.
        Common.replaceFragment(HomeFragment(), "HomeFragment", this, binding.container.id)
        // A null tint list keeps the menu icons in their own colours.
        binding.sideNavigationView.itemIconTintList = null
        binding.icSideNavigation.setOnClickListener { view: View? -> openCloseNavigationDrawer() }
        binding.mainPremiumLayout.setOnClickListener { view: View? ->
            startActivity(
                Intent(
                    this, UpgradeVpnActivity::class.java
                )
            )
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }

        binding.sideNavigationView.getHeaderView(0).findViewById<LinearLayout>(R.id.btnSignIn)
            .setOnClickListener { view: View? -> signIn() }
        binding.sideNavigationView.getHeaderView(0).findViewById<LinearLayout>(R.id.btnSignOut)
            .setOnClickListener { view: View? -> signOut() }

        // Returns true for every item, so any tapped item is treated as handled. Ids not listed
        // below do nothing else.
        binding.sideNavigationView.setNavigationItemSelectedListener { item: MenuItem ->
            when (item.itemId) {

                R.id.premium -> {
                    startActivity(
                        Intent(
                            this@MainActivity,
                            UpgradeVpnActivity::class.java
                        )
                    )
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    openCloseNavigationDrawer()
                }

                R.id.share -> {
                    // Share closes the drawer before leaving, unlike the other items, which act
                    // first.
                    openCloseNavigationDrawer()
                    shareMe()
                }

                R.id.setting -> {
                    Common.replaceFragment(
                        SettingsFragment(),
                        "SettingsFragment",
                        this@MainActivity,
                        binding.container.id
                    )
                    openCloseNavigationDrawer()
                }

                R.id.speedTest -> {
                    val intent = Intent(this@MainActivity, Speed::class.java)
                    startActivity(intent)
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    openCloseNavigationDrawer()
                }
            }
            true
        }
        // Back on the home screen moves the task to the background; elsewhere it pops the fragment.
        with(Common) { onBackButtonPressed(HomeBackHandler(this@MainActivity)) }
        consentManager()

    }

    override fun onResume() {
        super.onResume()
        // Fragment.toString() begins with the class's simple name, so the match picks the type of
        // the visible fragment. Each resume swaps in a new instance of that type, which drops the
        // old fragment's state. If no fragment is found, or the type is not listed, nothing
        // changes.
        val myFragment = supportFragmentManager.findFragmentById(R.id.container)

        if (myFragment.toString().contains("HomeFragment")) {
            Common.replaceFragment(
                HomeFragment(),
                "HomeFragment",
                this@MainActivity,
                binding.container.id
            )
        } else if (myFragment.toString().contains("LocationFragment")) {
            Common.replaceFragment(
                LocationFragment(),
                "LocationFragment",
                this@MainActivity,
                binding.container.id
            )
        } else if (myFragment.toString().contains("SettingsFragment")) {
            Common.replaceFragment(
                SettingsFragment(),
                "SettingsFragment",
                this@MainActivity,
                binding.container.id
            )
        }
    }


}

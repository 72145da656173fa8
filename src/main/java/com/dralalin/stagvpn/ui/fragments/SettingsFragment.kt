/*
 * Settings screen whose rows each open something: the upgrade screen with a slide animation, the
 * system VPN settings, a policy taken from the cached API response, and an about dialog. The terms
 * and privacy rows open the same cached policy, and the about dialog reads the same cached
 * settings. Nothing is fetched here; a missing cached value yields empty text or a toast.
 */
package com.dralalin.stagvpn.ui.fragments

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.dralalin.stagvpn.R
import com.dralalin.stagvpn.databinding.FragmentSettingsBinding
import com.dralalin.stagvpn.helper.cache.AppPreferences
import com.dralalin.stagvpn.ui.activities.UpgradeVpnActivity
import com.dralalin.stagvpn.util.Common

/**
 * The drawer's settings screen: upgrade, the system's VPN connection settings, the policy page
 * from the cached settings for terms and privacy, and the app's name, version and description.
 */
class SettingsFragment : Fragment() {
    /**
     * Set in onCreateView; reading it before then throws.
     */
    private lateinit var binding: FragmentSettingsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        binding.layoutUpgradeVpn.setOnClickListener {
            startActivity(Intent(requireActivity(), UpgradeVpnActivity::class.java))
            // Called right after startActivity so the slide animation applies to that transition.
            requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
        binding.layoutConnectionControl.setOnClickListener { startActivity(Intent(Settings.ACTION_VPN_SETTINGS)) }
        binding.layoutTermAndCondition.setOnClickListener { openPolicy() }
        binding.layoutPrivacyPolicy.setOnClickListener { openPolicy() }
        binding.layoutAbout.setOnClickListener {
            // Any null link in this chain gives empty text; for example, a missing version leaves
            // the title as the app name plus a trailing space.
            val appSettings = AppPreferences.apiResponse?.settings?.appSettings
            AlertDialog.Builder(requireActivity())
                .setTitle(getString(R.string.app_name) + " " + (appSettings?.appVersion ?: ""))
                .setMessage(appSettings?.appDesc ?: "")
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
        return binding.root
    }

    private fun openPolicy() {
        val policy = AppPreferences.apiResponse?.settings?.policy?.policy
        // The settings carry either the policy's address or its text.
        if (policy.isNullOrEmpty()) {
            Toast.makeText(requireActivity(), "Not available", Toast.LENGTH_SHORT).show()
        } else if (policy.startsWith("http")) {
            Common.openGoogleChrome(requireActivity(), policy)
        } else {
            AlertDialog.Builder(requireActivity()).setMessage(policy).setPositiveButton(android.R.string.ok, null).show()
        }
    }
}

/*
 * Shows the server picker, filling both recycler views from the same cached API server list in
 * AppPreferences and loading a banner ad into bannerLayoutOne once one arrives. A search field
 * filters both lists again on every keystroke. Picking a server from either list, unless the
 * second list reports it locked, stores it in AppPreferences.selectedServerItem, sets
 * Common.shouldConnect and swaps the container back to HomeFragment. Back also returns to
 * HomeFragment, but selects nothing. AppPreferences.apiResponse must be non-null before the view
 * is created, because onCreateView dereferences it with !!.
 */
package com.dralalin.stagvpn.ui.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.dralalin.stagvpn.R
import com.dralalin.stagvpn.databinding.FragmentLocationBinding
import com.dralalin.stagvpn.helper.cache.AppPreferences
import com.dralalin.stagvpn.models.ServersItem
import com.dralalin.stagvpn.ui.adapter.ServerAdapter
import com.dralalin.stagvpn.ui.adapter.ServerAdapterTwo
import com.dralalin.stagvpn.util.Common
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * Implements both adapters' click interfaces, so taps in either list come straight back to this
 * fragment.
 */
class LocationFragment : Fragment(), ServerAdapter.onItemClickListener, ServerAdapterTwo.onItemClickListener {
    private lateinit var binding: FragmentLocationBinding
    /**
     * Created in onCreateView before showBannerOne runs; that method dereferences it with !! and
     * relies on it being set.
     */
    var adView: AdView? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_location, container, false)
        // Both lists are the same servers collection, cast to ArrayList; if the runtime type is
        // not an ArrayList, the cast throws ClassCastException.
        val serverList = AppPreferences.apiResponse!!.servers as ArrayList<ServersItem>
        val serverListTwo = AppPreferences.apiResponse!!.servers as ArrayList<ServersItem>
        val adapter = ServerAdapter(this, requireActivity())
        binding.serverRecyclerViewOne.layoutManager = LinearLayoutManager(requireContext())
        binding.serverRecyclerViewOne.adapter = adapter
        binding.serverRecyclerViewOne.isNestedScrollingEnabled = false
        adapter.setServerList(serverList)
        val adapterTwo = ServerAdapterTwo(this, requireActivity())
        binding.serverRecyclerViewTwo.layoutManager = LinearLayoutManager(requireContext())
        binding.serverRecyclerViewTwo.adapter = adapterTwo
        binding.serverRecyclerViewTwo.isNestedScrollingEnabled = false
        adapterTwo.setServerList(serverListTwo)
        // The ad view is built in code only and is not attached to the layout until onAdLoaded
        // places it.
        adView = AdView(requireActivity())
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty query puts the full, unfiltered list back into both adapters;
                // etSearch.text holds the same text as s here.
                if (binding.etSearch.text.toString().isEmpty()) {
                    val serverList = AppPreferences.apiResponse!!.servers as ArrayList<ServersItem>
                    val serverListTwo = AppPreferences.apiResponse!!.servers as ArrayList<ServersItem>
                    binding.serverRecyclerViewOne.layoutManager = LinearLayoutManager(requireContext())
                    binding.serverRecyclerViewOne.adapter = adapter
                    binding.serverRecyclerViewOne.isNestedScrollingEnabled = false
                    adapter.setServerList(serverList)
                    binding.serverRecyclerViewTwo.layoutManager = LinearLayoutManager(requireContext())
                    binding.serverRecyclerViewTwo.adapter = adapterTwo
                    binding.serverRecyclerViewTwo.isNestedScrollingEnabled = false
                    adapterTwo.setServerList(serverListTwo)
                } else {
                    var newServerList: List<ServersItem>
                    var newServerListTwo: List<ServersItem>
                    // A case-sensitive substring match on serverName, always starting from the
                    // lists captured in onCreateView, so each keystroke filters from scratch. For
                    // example, "Ger" keeps "Germany 1" but "ger" keeps nothing. A null serverName
                    // throws.
                    newServerList = serverList.filter { element -> element.serverName!!.contains(binding.etSearch.text.toString()) }
                    newServerListTwo = serverListTwo.filter { element -> element.serverName!!.contains(binding.etSearch.text.toString()) }
                    binding.serverRecyclerViewOne.layoutManager = LinearLayoutManager(requireContext())
                    binding.serverRecyclerViewOne.adapter = adapter
                    binding.serverRecyclerViewOne.isNestedScrollingEnabled = false
                    adapter.setServerList(newServerList)
                    binding.serverRecyclerViewTwo.layoutManager = LinearLayoutManager(requireContext())
                    binding.serverRecyclerViewTwo.adapter = adapterTwo
                    binding.serverRecyclerViewTwo.isNestedScrollingEnabled = false
                    adapterTwo.setServerList(newServerListTwo)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        showBannerOne()

        // Tied to viewLifecycleOwner, so the callback is removed when this view is destroyed; back
        // replaces the container with a new HomeFragment instead of popping the back stack.
        this.requireActivity().onBackPressedDispatcher.addCallback(this.viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val homeFragment = HomeFragment()
                Common.replaceFragment(
                    homeFragment, "HomeFragment", activity as AppCompatActivity, requireActivity().findViewById<FrameLayout>(R.id.container).id
                )
            }
        })
        return binding.root
    }

    /**
     * A tap on the first list always selects the server; there is no locked check here.
     */
    override fun onItemClickListener(server: ServersItem, position: Int) {
        // Both values are set before the fragment swap, so they are already in place when
        // HomeFragment is created.
        Common.shouldConnect = true
        AppPreferences.selectedServerItem = server

        val homeFragment = HomeFragment()
        Common.replaceFragment(
            homeFragment, "HomeFragment", activity as AppCompatActivity, requireActivity().findViewById<FrameLayout>(R.id.container).id
        )
    }

    /**
     * Sets up a standard banner only when the cached response and its admob settings both exist;
     * otherwise bannerLayoutOne is left as the layout defines it.
     */
    private fun showBannerOne() {
        if (AppPreferences.apiResponse != null) {
            adView!!.setAdSize(AdSize.BANNER)
            val settings = AppPreferences.apiResponse!!.settings
            if (settings?.admobSettings != null) {
                // The ad unit id is the string form of admobBanner from the API settings.
                adView!!.adUnitId = AppPreferences.apiResponse!!.settings?.admobSettings!!.admobBanner.toString()
                val adRequest: AdRequest = AdRequest.Builder().build()
                adView!!.loadAd(adRequest)
                adView!!.adListener = object : AdListener() {
                    override fun onAdImpression() {
                        super.onAdImpression()
                    }

                    override fun onAdLoaded() {
                        binding.bannerLayoutOne.visibility = View.VISIBLE
                        // Clearing the container first means a repeated onAdLoaded can re-add the
                        // same view, because addView throws if the child still has a parent.
                        binding.bannerLayoutOne.removeAllViews()
                        binding.bannerLayoutOne.addView(adView)
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        val error = loadAdError.message
                    }
                }
            }
        }
    }

    /**
     * lockedServer comes from the second adapter. A locked server only shows a toast and leaves
     * the selection, shouldConnect and the current screen unchanged.
     */
    override fun onItemClickListenerTwo(server: ServersItem, position: Int, lockedServer: Boolean) {
        if (!lockedServer) {
            Common.shouldConnect = true
            AppPreferences.selectedServerItem = server

            val homeFragment = HomeFragment()
            Common.replaceFragment(
                homeFragment, "HomeFragment", activity as AppCompatActivity, requireActivity().findViewById<FrameLayout>(R.id.container).id
            )
        } else {
            Toast.makeText(requireActivity(), "Please subscribe to connect", Toast.LENGTH_LONG).show()
        }
    }
}

package com.dralalin.stagvpn.util

import com.dralalin.stagvpn.R

/**
 * The flag drawable for a country name, matched case-insensitively; 0 (no image) for a country
 * without a flag here.
 */
object CountryFlags {
    private val flags = mapOf(
        "china" to R.drawable.china,
        "hong kong" to R.drawable.hk,
        "pakistan" to R.drawable.pakistan,
        "philippines" to R.drawable.philippines,
        "singapore" to R.drawable.singapore,
        "thailand" to R.drawable.thailand,
        "united states" to R.drawable.us,
        "usa" to R.drawable.us,
    )

    fun getFlagResId(countryName: String?): Int = flags[countryName?.trim()?.lowercase()] ?: 0
}

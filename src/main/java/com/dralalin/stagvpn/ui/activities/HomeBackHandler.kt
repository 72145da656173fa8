/*
 * Handles a back press: when the container's fragment, by its string form, names HomeFragment, it
 * sends the task to the background and returns true.
 */
package com.dralalin.stagvpn.ui.activities

import com.dralalin.stagvpn.R

import java.util.Objects

class HomeBackHandler(private val activity: MainActivity) : () -> Boolean {
    override fun invoke(): Boolean {
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.container)
        Objects.toString(fragment)
        // A missing fragment prints as "null", so it returns false.
        if (!fragment.toString().contains("HomeFragment")) return false

        activity.moveTaskToBack(true)
        return true
    }
}

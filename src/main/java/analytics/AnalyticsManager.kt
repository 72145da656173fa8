/*
 * Logs Firebase Analytics events. sendAnalytics puts the content type and action name into a
 * Bundle, logs an event named after the action, then writes a debug line. initialize only obtains
 * the Firebase instance.
 */
package analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsManager( context: Context) {
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    fun sendAnalytics(contentType: String?, actionName: String) {
        val params = Bundle().apply {
            // A null contentType is stored as a null value under this key.
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
            putString("action_view", actionName)
        }
        firebaseAnalytics.logEvent(actionName, params)
        Log.d("AnalyticsManager", "sendAnalytics: $actionName")
    }

    companion object {
        /** Starts Firebase Analytics for the app; the splash calls it once its connection check passes. */
        fun initialize(context: Context) {
            FirebaseAnalytics.getInstance(context)
        }
    }
}

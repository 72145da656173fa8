/*
 * Reports the stored subscription package name and ID, the device's Android ID and a flag from
 * CommonUtils to the backend through the "main" Retrofit instance, suspending until the response
 * arrives. Every outcome ends only in a log line, including an exception such as a null androidId
 * failing its !!.
 */
package com.dralalin.stagvpn

import android.util.Log
import com.dralalin.stagvpn.server.api.App
import app.util.CommonUtils
import com.dralalin.stagvpn.until.MyPref
import retrofit2.awaitResponse

class SubscriptionUpdateJob(private val application: MyApplication) {

    suspend fun run() {
        try {
            val appInstance = application.retrofitClient.getRetrofitInstance("main").create(App::class.java)
            val flag = CommonUtils.ensureFlagSet()
            val packageName = MyPref.preferences.getString("subscribe_package_name", "")!!
            val packageId = MyPref.preferences.getString("subscribe_package_id", "")!!
            val androidId = application.androidId!!

            val response = appInstance.updateSubscription(flag, packageName, packageId, androidId).awaitResponse()

            if (response.isSuccessful) {
                Log.d("MyApplication", "Subscription updated successfully: ${response.code()}")
            } else {
                Log.e("MyApplication", "Subscription update failed: ${response.code()} - ${response.message()}")
            }
        } catch (e: Exception) {
            Log.e("MyApplication", "Subscription update error: ${e.message}", e)
        }
    }
}

/*
 * Fetches a Base64 string for a package name through Retrofit, decodes it as UTF-8 JSON into an
 * ApiResponse, and publishes the result on LiveData. A successful decode is also copied into
 * AppPreferences, and every failure path publishes null. Observers of apiResponses therefore see
 * either a parsed response or null after each fetch.
 */
package com.dralalin.stagvpn.viewmodel

import android.util.Base64

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dralalin.stagvpn.helper.cache.AppPreferences
import com.dralalin.stagvpn.models.ApiResponse
import com.dralalin.stagvpn.network.RetrofitInstance
import com.google.gson.Gson

import java.nio.charset.StandardCharsets

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ServerViewModel : ViewModel() {

    var apiResponses = MutableLiveData<ApiResponse?>()
    /**
     * Any decode or parse exception, such as invalid Base64 or malformed JSON, is printed and
     * returns null.
     */
    fun decodeBase64AndParseJson(base64String: String): ApiResponse? {
        return try {
            val decodedBytes = Base64.decode(base64String, Base64.DEFAULT)
            val jsonString = String(decodedBytes, StandardCharsets.UTF_8)
            val gson = Gson()
            gson.fromJson(jsonString, ApiResponse::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun fetchBase64String(packageName: String) {
        val call = RetrofitInstance.api.getCurrentServer(packageName)
        // Retrofit on Android delivers these callbacks on the main thread, which the LiveData
        // value setter requires.
        call.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                response.toString()
                if (response.isSuccessful) {
                    response.toString()
                    val base64String = response.body()
                    if (base64String != null) {
                        apiResponses.value = decodeBase64AndParseJson(base64String)
                        // Preferences get a new ApiResponse holding the decoded fields, not the
                        // LiveData object itself. A body that decodes to nothing leaves them as
                        // they were.
                        apiResponses.value?.let { decoded ->
                            AppPreferences.apiResponse = ApiResponse().apply {
                                message = decoded.message
                                status = decoded.status
                                servers = decoded.servers
                                settings = decoded.settings
                            }
                        }
                        apiResponses.value.toString()
                    } else {
                        // A successful response with no body publishes null, as does an HTTP error
                        // below.
                        apiResponses.value = null
                        apiResponses.value.toString()
                    }
                } else {
                    apiResponses.value = null
                    apiResponses.value.toString()
                }
            }
            override fun onFailure(call: Call<String>, t: Throwable) {
                t.toString()
                // Network or conversion failures also publish null, so observers cannot tell them
                // apart from a bad body.
                apiResponses.value = null
            }
        })
    }
}

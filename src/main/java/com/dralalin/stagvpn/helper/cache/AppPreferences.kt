/*
 * Stores the app's cached models as JSON strings in MyPref under keys from Constants.PrefKeys, and
 * reads them back through Gson. Each model property works the same way: the getter reads the
 * string, returns null if it is empty or missing, and otherwise deserializes it into the target
 * type. The setter serializes the value and overwrites the key. Because every access goes straight
 * to MyPref, reads always reflect the last write and no copy is kept in memory. isNotFirstTime
 * stores a plain boolean instead of JSON.
 */
package com.dralalin.stagvpn.helper.cache

import com.dralalin.stagvpn.helper.Constants
import com.dralalin.stagvpn.until.MyPref
import com.dralalin.stagvpn.models.ApiResponse
import com.dralalin.stagvpn.models.ServersItem
import com.dralalin.stagvpn.models.UserModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object AppPreferences {

    var apiResponse: ApiResponse?
        get() {
            // "" is the default for a missing key, so an absent entry takes the null branch; the
            // !! throws only if MyPref returns null.
            val apiResponseString = MyPref.getString(Constants.PrefKeys.API_RESPONSE, "")!!
            if (apiResponseString.isNotEmpty()) {
                // The anonymous TypeToken subclass keeps the full generic type for Gson, including
                // the element type of the nested server list.
                val type = object : TypeToken<ApiResponse>() {}.type
                return Gson().fromJson(apiResponseString, type)
            }
            return null
        }
        set(value) {
            // An existing key is removed before writing; both branches end with the same JSON
            // stored.
            if (isExistSavedCredentials(Constants.PrefKeys.API_RESPONSE)) {
                MyPref.remove(Constants.PrefKeys.API_RESPONSE)
                MyPref.putString(Constants.PrefKeys.API_RESPONSE, Gson().toJson(value))
            } else {
                MyPref.putString(Constants.PrefKeys.API_RESPONSE, Gson().toJson(value))
            }
        }

    var selectedServerItem: ServersItem?
    get() {
        val serverItem = MyPref.getString(Constants.PrefKeys.SELECTED_SERVER_ITEM, "")!!
        if (serverItem.isNotEmpty()) {
            val type = object : TypeToken<ServersItem>() {}.type
            return Gson().fromJson(serverItem, type)
        }
        return null
    }set(value) {
        // Setting null writes the JSON text "null", which Gson parses back to null, so the getter
        // still returns null.
        MyPref.putString(Constants.PrefKeys.SELECTED_SERVER_ITEM, Gson().toJson(value))
    }

    var userModel: UserModel?
        get() {
            val userModelString = MyPref.getString(Constants.PrefKeys.USER_MODEL, "")!!
            if (userModelString.isNotEmpty()) {
                val type = object : TypeToken<UserModel>() {}.type
                return Gson().fromJson(userModelString, type)
            }
            return null
        }
        set(value) {
            MyPref.putString(Constants.PrefKeys.USER_MODEL, Gson().toJson(value))
        }
    var isNotFirstTime: Boolean
        get() = MyPref.getBoolean(Constants.PrefKeys.IS_NOT_FIRST_TIME, false)
        set(value) {
            MyPref.putBoolean(Constants.PrefKeys.IS_NOT_FIRST_TIME, value)
        }

    /**
     * Checks only whether the key is present, not whether its stored value is valid JSON.
     */
    private fun isExistSavedCredentials(key: String): Boolean {
        return MyPref.contains(key)
    }


}

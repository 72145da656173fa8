/*
 * Groups app-wide constants: the API base URL and route, preference keys and product id strings,
 * plus two small formatting helpers.
 */
package com.dralalin.stagvpn.helper

object Constants {


    object ApiURL {
        const val BASE_URL = "https://service.example/admin/"

        const val ROUTE_SERVER = "api/server"




    }

    object PrefKeys {
        const val ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID"
        const val API_RESPONSE = "API_RESPONSE"
        const val USER_MODEL = "USER_MODEL"
        const val IS_NOT_FIRST_TIME = "IS_NOT_FIRST_TIME"
        const val SELECTED_SERVER_ITEM = "SELECTED_SERVER_ITEM"
        const val MONTHLY_PRODUCT_ID = "one_month"
        const val YEARLY_PRODUCT_ID = "yearly_product"

        /**
         * Returns true only if the whole string parses as an Int, so "12.5", "" or values beyond
         * Int range give false.
         */
        fun isNumeric(str: String): Boolean {
            return try {
                str.toInt()
                true
            } catch (e: NumberFormatException) {
                false
            }
        }

        /**
         * Pads to at least two digits: 7 becomes "07", while 123 stays "123".
         */
        fun Int.convertTwoDigit() = String.format("%02d", this)
    }
}

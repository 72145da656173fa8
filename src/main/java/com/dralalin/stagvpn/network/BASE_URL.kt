package com.dralalin.stagvpn.network

import com.dralalin.stagvpn.helper.Constants

/**
 * The other version's backend: base URL and server route. The base URL is a setting (system
 * property stagvpn.backend.admin), with the code's own address when it is not set.
 */
object BASE_URL {
    val BASE_URL_SERVER: Pair<String, String> =
        Pair(System.getProperty("stagvpn.backend.admin", Constants.ApiURL.BASE_URL)!!, Constants.ApiURL.ROUTE_SERVER)
}

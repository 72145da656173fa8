/*
 * Wraps the base request class, with the behaviour chosen by which constructor ran. Without adId
 * it is mode 0, which starts normally and builds a JSON request with fixed headers. With adId it
 * is mode 1, which skips starting and reads the reply as a JSON object.
 */
package app.ads

import app.errors.ErrorInfo
import app.errors.HttpStatus
import app.request.AdLayoutInfo
import app.response.ApiClientFactory
import org.json.JSONException
import org.json.JSONObject

internal class BidRequest : BaseRequest2 {
    // 0: sends the JSON body with the Chartboost headers, 1: parses the response body as a JSON object
    private val mode: Int

    private fun reset() {
    }

    constructor(
        url: String?,
        auth: String,
        params: RequestConfig,
        logTypeID: Int,
        requestCallback: RequestListener,
        completionHandler: RequestCallback
    ) : super(
        url,
        auth,
        params,
        logTypeID,
        requestCallback,
        completionHandler
    ) {
        mode = 0
    }

    constructor(
        url: String?,
        auth: String,
        params: RequestConfig,
        logTypeID: Int,
        requestCallback: RequestListener,
        completionHandler: RequestCallback,
        adId: Int
    ) : super(
        url,
        auth,
        params,
        logTypeID,
        requestCallback,
        completionHandler,
        adId
    ) {
        mode = 1
    }

    /**
     * In mode 1 this does nothing, so the base class never starts the request.
     */
    override fun start() {
        if (mode != 1) {
            super.start()
        }
    }

    override fun parseResponse(response: HttpResponse?): ApiClientFactory {
        if (mode != 1) {
            return super.parseResponse(response)
        }
        var result_object: Any? = null
        var err: ErrorInfo? = null
        try {
            // A null response or null data falls back to an empty array, leaving the JSON parse to
            // report the failure.
            val body: ByteArray = response?.data ?: ByteArray(0)
            val bodyString = String(body, Charsets.UTF_8)
            val j = JSONObject(bodyString)
            result_object = j
        } catch (e: JSONException) {
            Logger.logError("parseServerResponse", e)
            // Any body that is not a JSON object gives a null result paired with a not-found error
            // reading "No Bid".
            err = ErrorInfo(HttpStatus.HTTP_NOT_FOUND, "No Bid")
        }

        return ApiClientFactory(
            11, result_object, err
        )
    }

    override fun buildRequest(): AdLayoutInfo {
        if (mode != 0) {
            return super.buildRequest()
        }
        val headerEntries = mapOf(
            Pair("Accept", "application/json"),
            Pair("X-Chartboost-Client", "Chartboost-Android-SDK  9.8.3"),
            Pair("X-Chartboost-API", "9.8.3")
        )
        // A null jsonBody leaves the body null; otherwise its text is sent as UTF-8 bytes.
        val body: ByteArray? = jsonBody?.toString()?.toByteArray(Charsets.UTF_8)

        return AdLayoutInfo(headerEntries, body, "application/json", 5)
    }
}

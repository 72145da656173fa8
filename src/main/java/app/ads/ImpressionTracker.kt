/*
 * Answers calls that JavaScript in ad web content makes into native code, picked by event name.
 * Query events (parameters, ad size, max size, current and default position, orientation
 * properties) are answered at once as JSON text read from the controller of adContainer's
 * slotAdapter. Every other known event is wrapped in a task and posted through uiPost, and the
 * call returns a fixed status string without waiting for that task. adContainer is the shared
 * state: when it or its slotAdapter is null, query events return an empty string. handleJsWarning
 * and logJsMessage log the "message" field of a JSON argument.
 */
package app.ads

import app.core.ApiClientFactory
import org.json.JSONException
import org.json.JSONObject

class ImpressionTracker (val uiPost: Metrics, val urlParser: UrlParser) {
    var listener: AdListener? = null
    var scale = 0f
    /**
     * Read on every call; when null, query events return "" and handleJsWarning writes only its
     * info logs.
     */
    var adContainer: AdPlacement? = null

    /**
     * Logs the JS warning text, and adds an error log only when an adContainer is attached.
     */
    fun handleJsWarning(jsonObject: JSONObject?) {
        Log2.info("Javascript warning occurred", null)
        try {
            // A null argument falls back to the fixed text, while a non-null object without a
            // "message" key makes getString throw JSONException, which lands in the catch below.
            val message = jsonObject?.getString("message") ?: "Missing message argument"
            Log2.info("JS->Native Warning message: $message", null)
            if(adContainer!=null){
                Log2.error("WebView warning occurred closing the webview $message", null)
            }
        }
        catch(e: Exception) {
            // Same rule as above: the error log with the fixed empty-message text is written only
            // while adContainer is set.
            if(adContainer!=null){
                Log2.error("WebView warning occurred closing the webview Warning message is empty", null)
            }
        }
    }

    /**
     * Returns JSON text for query events, "" when a query finds no layout, "Function name not
     * recognized." for names missing from NativeEvent.byName, and "Native function successfully
     * called." for all other known events.
     */
    fun callNativeFunction(functionName: String, jsonObject: JSONObject?): String {
        val nativeEvent = NativeEvent.byName[functionName]
        if (nativeEvent != null) {
            val eventName = nativeEvent.eventName
            Log2.info("TEMPLATE EVENT: $eventName", null)
            // Taken once per call, so every query branch reads the same layout; it is null when
            // adContainer or its slotAdapter is null.
            val layout: AdLayout? = adContainer?.slotAdapter
            when (nativeEvent) {
                NativeEvent.getParameters -> {
                    Log2.info("JavaScript to native $eventName callback triggered.", null)
                    if (layout != null) {
                        val parameters = layout.controller.parameters
                        // Pair entries are written as "first/second" and override string entries with the same key
                        val json = AdUtils.jsonObject().apply {
                            (parameters.stringParameters + parameters.pairParameters.map { (key, value) -> key to "${value.first}/${value.second}" })
                                .forEach { (key, value) ->
                                    try {
                                        // A put that throws is logged and only that key is
                                        // skipped, so the remaining parameters still reach the
                                        // result; a pair value of (3, 4) is written as "3/4".
                                        put(key, value)
                                    } catch (e: JSONException) {
                                        Log2.error("put ($key)$e", null)
                                    }
                                }
                        }
                        return json.toString()
                    }
                    // Empty text rather than JSON tells the JavaScript side that no layout is
                    // attached; every query branch below follows this rule.
                    return ""
                }
                NativeEvent.getAdSize -> {
                    Log2.info("JavaScript to native $eventName callback triggered.", null)
                    if (layout != null) {
                        val geometry = layout.controller.geometry
                        // Width and height come from adWidth and adHeight here, while getMaxSize
                        // builds the same two keys from maxWidth and maxHeight.
                        val json = AdUtils.jsonObject(
                            ApiClientFactory(16,"width",geometry.adWidth),
                            ApiClientFactory(16,"height",geometry.adHeight)
                        )
                        return json.toString()
                    }
                    return ""
                }
                NativeEvent.getMaxSize -> {
                    Log2.info("JavaScript to native $eventName callback triggered.", null)
                    if (layout != null) {
                        val geometry = layout.controller.geometry
                        val json = AdUtils.jsonObject(
                            ApiClientFactory(16,"width",geometry.maxWidth),
                            ApiClientFactory(16,"height",geometry.maxHeight),
                        )
                        return json.toString()
                    }
                    return ""
                }
                NativeEvent.getCurrentPosition -> {
                    Log2.info("JavaScript to native $eventName callback triggered.", null)
                    if (layout != null) {
                        val geometry = layout.controller.geometry
                        // updatePositions runs before the fields are read, so the returned rect
                        // reflects whatever that call sets; getDefaultPosition follows the same
                        // order.
                        geometry.updatePositions()
                        return AdGeometry.toRectJson(geometry.currentX, geometry.currentY, geometry.currentWidth, geometry.currentHeight)
                    }
                    return ""
                }
                NativeEvent.getDefaultPosition -> {
                    Log2.info("JavaScript to native $eventName callback triggered.", null)
                    if (layout != null) {
                        val geometry = layout.controller.geometry
                        geometry.updatePositions()
                        return AdGeometry.toRectJson(geometry.defaultX, geometry.defaultY, geometry.defaultWidth, geometry.defaultHeight)
                    }
                    return ""
                }
                NativeEvent.getOrientationProperties -> {
                    Log2.info("JavaScript to native $eventName callback triggered.", null)
                    if (layout != null) {
                        val geometry = layout.controller.geometry
                        val allowOrientationChange = geometry.allowOrientationChange
                        val forceOrientation: String
                        // -1, 0 and 1 map to none, landscape and portrait; any other value, such
                        // as 2, is reported as "error".
                        when(geometry.forceOrientation)
                        {
                            -1->{
                                forceOrientation="none"
                            }
                            0->{
                                forceOrientation="landscape"
                            }
                            1->{
                                forceOrientation="portrait"
                            }
                            else->{
                                forceOrientation="error"
                            }
                        }
                        val json = AdUtils.jsonObject(
                            ApiClientFactory(16,"allowOrientationChange",allowOrientationChange),
                            ApiClientFactory(16,"forceOrientation",forceOrientation)
                            )
                        return json.toString()
                    }
                    return ""
                }
                // From here each event is only posted to uiPost, and the method falls through to
                // the success string at once; JsCallTask also receives the JS argument object,
                // NativeCallTask only this tracker, each with its own integer per event.
                NativeEvent.logWarn -> uiPost.post(JsCallTask(this, jsonObject, 8))
                NativeEvent.close -> uiPost.post(NativeCallTask(this, 11))
                NativeEvent.useCustomClose -> uiPost.post(NativeCallTask(this, 12))
                NativeEvent.open -> uiPost.post(NativeCallTask(this, 13))
                NativeEvent.track -> uiPost.post(NativeCallTask(this, 14))
                NativeEvent.stretchExpand -> uiPost.post(NativeCallTask(this, 15))
                // Posts a shared UiRunnables value, passing neither this tracker nor the argument
                // object.
                NativeEvent.halfExpand -> uiPost.post(UiRunnables.halfExpand)
                NativeEvent.expand -> uiPost.post(JsCallTask(this, jsonObject, 0))
                NativeEvent.collapse -> uiPost.post(JsCallTask(this, jsonObject, 1))
                NativeEvent.getState -> uiPost.post(NativeCallTask(this, 0))
                NativeEvent.setResizeProperties -> uiPost.post(JsCallTask(this, jsonObject, 2))
                NativeEvent.setOrientationProperties -> uiPost.post(JsCallTask(this, jsonObject, 3))
                NativeEvent.setExpandProperties -> uiPost.post(JsCallTask(this, jsonObject, 4))
                NativeEvent.onAudioVolumeChange-> uiPost.post(JsCallTask(this, jsonObject, 5))
                NativeEvent.logError -> uiPost.post(JsCallTask(this, jsonObject, 6))
                NativeEvent.playVideo -> uiPost.post(JsCallTask(this, jsonObject, 7))
                NativeEvent.getPlacementType -> uiPost.post(NativeCallTask(this, 1))
                NativeEvent.getScreenSize -> uiPost.post(NativeCallTask(this, 2))
                NativeEvent.onCloseStartEvent ->uiPost.post(NativeCallTask(this, 3))
                NativeEvent.getExpandProperties -> uiPost.post(NativeCallTask(this, 4))
                NativeEvent.getCurrentAppOrientation -> uiPost.post(NativeCallTask(this, 5))
                NativeEvent.resize -> uiPost.post(NativeCallTask(this, 6))
                NativeEvent.unload -> uiPost.post(NativeCallTask(this, 7))
                NativeEvent.storePicture -> uiPost.post(JsCallTask(this, jsonObject, 9))
                NativeEvent.createCalendarEvent -> uiPost.post(JsCallTask(this, jsonObject, 10))
                NativeEvent.onViewableChange -> uiPost.post(NativeCallTask(this, 8))
                NativeEvent.onExposureChange -> uiPost.post(NativeCallTask(this, 9))
                NativeEvent.onSizeChange -> uiPost.post(NativeCallTask(this, 10))
                else -> Unit
            }
        } else {
            Log2.warning("Native event unknown: $functionName")
            return "Function name not recognized."
        }

        // Reached after a task is posted, or after known events handled by else; it means the
        // event was accepted, not that any action has run.
        return "Native function successfully called."
    }

    companion object {
        /**
         * Logs the "message" string behind logTag and returns it; a null object yields "" so only
         * the tag is logged, while a missing key throws JSONException to the caller, declared here
         * for Java callers.
         */
        @Throws(JSONException::class)
        fun logJsMessage(logTag: String, jsonObject: JSONObject?): String {
            val message = jsonObject?.getString("message") ?: ""

            Log2.info("$logTag$message", null)
            return message
        }
    }
}

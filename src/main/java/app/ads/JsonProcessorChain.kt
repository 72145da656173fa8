/*
 * Passes a JSON object through each processor in list order, and an empty list returns it
 * unchanged.
 */
package app.ads

import org.json.JSONObject

class JsonProcessorChain {
    val processors = ArrayList<JsonProcessorChain>()

    fun process(response: JSONObject): JSONObject =
        processors.fold(response) { acc, processor -> processor.process(acc) }
}

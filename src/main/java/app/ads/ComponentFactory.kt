/*
 * Builds config, ad-view, cache, network, URL and bitmap objects from one argument. The integer
 * kind chooses which branch of invoke runs. Each companion instance fixes one kind, so callers
 * hold a ready-made one-argument function. The argument is cast to the type its branch expects, so
 * passing the wrong type throws ClassCastException. invoke keeps no state between calls.
 */
package app.ads

import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.webkit.WebChromeClient
import kotlin.jvm.internal.Lambda
import org.json.JSONObject
import java.io.InputStream
import java.net.URL

// Factory for creating components with specific dependencies
class ComponentFactory(arity: Int, val kind: Int) : Lambda<Any?>(arity), (Any?) -> Any? {
    /**
     * Each instance pairs arity 1 with a distinct kind from 0 to 13. Kind 13 has no branch of its
     * own and reaches the else branch of invoke.
     */
    companion object {
        val configReader = ComponentFactory(1, 0)
        val impressionFactory = ComponentFactory(1, 1)
        val impressionLinker = ComponentFactory(1, 2)
        val renderFactory = ComponentFactory(1, 3)
        val contextFactory = ComponentFactory(1, 4)
        val webChromeFactory = ComponentFactory(1, 5)
        val jsonFactory = ComponentFactory(1, 6)
        val contextFactoryB = ComponentFactory(1, 7)
        val cacheFactory = ComponentFactory(1, 8)
        val cacheFactoryB = ComponentFactory(1, 9)
        val fileCacheFactory = ComponentFactory(1, 10)
        val clientFactory = ComponentFactory(1, 11)
        val urlFactory = ComponentFactory(1, 12)
        val bitmapDecoder = ComponentFactory(1, 13)
    }

    /**
     * Any kind outside 0 to 12 falls to the bitmap branch, not only 13. BitmapFactory.decodeStream
     * returns null when the stream cannot be decoded, so callers of that kind must expect null.
     */
    override fun invoke(param: Any?): Any? {
        return when (kind) {
            0 -> {
                // Create config from provider
                val provider = param as ServicesProvider
                // A missing or null "config" value becomes "{}". Any exception from reading
                // preferences or parsing JSON is logged and replaced by an empty JSONObject, so
                // RemoteConfig always gets an object.
                val configJson = try {
                    val prefs = provider.getSharedPreferences()
                    JSONObject(prefs.getString("config", "{}") ?: "{}")
                } catch (e: Exception) {
                    Logger.error("Error reading config from shared preferences", e)
                    JSONObject()
                }
                RemoteConfig(configJson)
            }
            1 -> {
                // Create impression view
                val deps = param as ImpressionDependencies
                // The unit config is cast to AdUnitConfig here, so a dependency bundle holding
                // another type fails at this call.
                ImpressionView(
                    deps.eventStore,
                    deps.adRequest,
                    deps.impressionTracker,
                    deps.viewState,
                    deps.adUnitConfig as AdUnitConfig,
                    deps.viewMode,
                    deps.viewAdConfig,
                    deps.adSessionConfig,
                    deps.adConfig
                )
            }
            2 -> {
                // Create impression counter
                val deps = param as ImpressionDependencies
                ImpressionCounter(
                    deps.eventStore,
                    deps.activityContext,
                    deps.counterViewState,
                    deps.adConfig
                )
            }
            3 -> {
                // Create impression recorder
                val deps = param as ImpressionDependencies
                ImpressionRecorder(
                    deps.eventStore,
                    deps.impressionId,
                    deps.activityContext,
                    deps.adConfig,
                    deps.recorderAdConfig,
                    deps.impressionOptions,
                    deps.downloader,
                    deps.adSessionConfig,
                    deps.adCallback
                )
            }
            // Kinds 4 and 7 build the same ContextHelper from a Context, just as kinds 8 and 9
            // both build FileCacheHelper.
            4 -> ContextHelper(param as Context)
            5 -> {
                // The View is only cast, not used. The cast still makes a non-View argument throw
                // before the client is created.
                param as View
                WebChromeClient()
            }
            // Malformed text throws JSONException to the caller, unlike the config branch, which
            // catches its errors.
            6 -> JSONObject(param as String)
            7 -> ContextHelper(param as Context)
            8 -> FileCacheHelper(param as Context)
            9 -> FileCacheHelper(param as Context)
            10 -> {
                // The helper is checked by the cast but not passed on, and the writer takes no
                // arguments.
                param as FileCacheHelper
                FileCacheWriter()
            }
            11 -> NetworkHelper(param as Context)
            // A malformed URL string throws MalformedURLException out of invoke.
            12 -> URL(param as String)
            else -> BitmapFactory.decodeStream(param as InputStream)
        }
    }
}

/*
 * Holds the application and context and exposes shared services as lazy values, each created on
 * first read of value and then reused. Most are built by ServicesFactory with this holder and a
 * numeric selector. Storage, signalProvider and base64Wrapper use shared DefaultFactories
 * initialisers instead.
 */
package app.ads

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import kotlin.Lazy

class ServicesProvider(
    val application: Application,
    val context: Context
) {

    @JvmField
    val sharedPreferences: Lazy<Any> = lazy(ServicesFactory(this, 14))

    @JvmField
    val networkClient: Lazy<Any> = lazy(ServicesFactory(this, 16))

    @JvmField
    val storage: Lazy<Any> = lazy(DefaultFactories.storage)

    @JvmField
    val signalProvider: Lazy<Any> = lazy(DefaultFactories.signalProvider)

    @JvmField
    val base64Wrapper: Lazy<Any> = lazy(DefaultFactories.base64Wrapper)

    @JvmField
    val requestBuilder: Lazy<Any> = lazy(ServicesFactory(this, 13))

    @JvmField
    val threadPool: Lazy<Any> = lazy(ServicesFactory(this, 15))

    @JvmField
    val identity: Lazy<Any> = lazy(ServicesFactory(this, 17))

    @JvmField
    val timer: Lazy<Any> = lazy(ServicesFactory(this, 12))

    @JvmField
    val logger: Lazy<Any> = lazy(ServicesFactory(this, 11))

    @JvmField
    val scheduler: Lazy<Any> = lazy(ServicesFactory(this, 10))

    @JvmField
    val eventSink: Lazy<Any> = lazy(ServicesFactory(this, 9))

    fun getSharedPreferences(): SharedPreferences {
        return sharedPreferences.value as SharedPreferences
    }

    /**
     * Casts the signalProvider value to UiPoster; a different stored type throws
     * ClassCastException.
     */
    fun getSignalProvider(): UiPoster {
        return signalProvider.value as UiPoster
    }
}

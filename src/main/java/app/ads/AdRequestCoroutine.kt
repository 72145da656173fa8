/*
 * Loads an ad by passing the request, the app context and StorageReporter to AdRequestHandler,
 * with the default format on the main dispatcher.
 */
package app.ads

import adformat.AdFormat
import adformat.StorageReporter
import kotlinx.coroutines.Dispatchers
import loader.AdRequestHandler

suspend fun requestAd2(adRequest: AdRequest2): Result<Any?> {
    val context = AppContextHolder.appContext()
    val storage = StorageReporter

    return AdRequestHandler.load(adRequest, context, storage, AdFormat.DEFAULT, Dispatchers.Main)
}

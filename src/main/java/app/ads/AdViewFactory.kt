/*
 * Builds an ad view object from five untyped arguments, with the kind fixed by the mode given at
 * construction: mode 0 makes an AdViewRenderer and any other mode an AdViewBinder, and both take
 * the owner's viewCallback value.
 */
package app.ads

import android.content.Context
import android.view.SurfaceView
import kotlin.jvm.internal.Lambda

internal class AdViewFactory(private val owner: AdViewComponents, private val mode: Int) :
    Lambda<Any?>(5), Function5<Any?, Any?, Any?, Any?, Any?, Any?> {
    /**
     * All five arguments are cast in both branches, so a wrong type, or null anywhere but p3,
     * throws before any view is built.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?): Any {
        return when (mode) {
            0 -> {
                // unused here, but it must not be null
                p5 as FocusCallback
                AdViewRenderer(
                    p1 as Context,
                    (owner.settings).value as AdSettings,
                    p2 as SurfaceView,
                    p3 as AdLayout?,
                    p4 as UiPoster,
                    (owner.viewCallback).value as Function3<AdResponse, AdAssets, AdCallback2, Unit>,
                )
            }

            else -> {
                // unused here, but it must not be null
                p1 as Context
                AdViewBinder(
                    p2 as SurfaceView,
                    p3 as AdLayout?,
                    p4 as UiPoster,
                    (owner.viewCallback).value as Function3<AdResponse, AdAssets, AdCallback2, Unit>,
                    (owner.entryCallback).value as Function4<AdEntry, AdResponse, AdAssets, AdCallback2, Unit>,
                    p5 as FocusCallback
                )
            }
        }
    }
}

/*
 * Builds one of two objects from two untyped arguments, chosen by kind: 0 assembles an
 * AdSessionState from impression dependencies and an optional ViewGroup, and any other kind builds
 * an AdPresenter.
 */
package app.ads

import android.view.ViewGroup

internal class ImpressionFactory(private val owner: Any, private val kind: Int) : Function2<Any?, Any?, Any> {
    /**
     * The arguments are cast unchecked, so a wrong type for the chosen kind throws
     * ClassCastException; the presenter reads the current SDK config at call time.
     */
    override fun invoke(p1: Any?, p2: Any?): Any =
        when (kind) {
            0 ->
                AdSessionState(
                    p1 as ImpressionDependencies,
                    ImpressionFactories.impressionFactory(p1),
                    ImpressionFactories.renderFactory(p1),
                    ImpressionFactories.impressionLinker(p1),
                    ImpressionViews.viewFactory(p1, p2 as ViewGroup?)
                )
            else ->
                AdPresenter(
                    p1 as SessionTimeoutTask,
                    p2 as RequestCallback,
                    owner as AdUnitRenderer,
                    DependencyContainer.components.application().sdkConfig().get()
                )
    }
}

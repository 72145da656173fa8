/*
 * Four-argument factory whose kind selects the product: kind 0 builds an AdViewComponent, and
 * every other kind builds a ViewController around a ControllerSpec. Arguments are cast by
 * position, so callers must pass them in the order each branch expects; the companion exposes one
 * shared instance per kind.
 */
package app.ads

import controller.ViewController
import dependency.DependencyProvider
import kotlin.jvm.internal.Lambda

class ComponentFactory3(arity: Int, val kind: Int) : Lambda<Any?>(arity), Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        if (kind == 0) {
            // The third and fourth arguments are passed swapped: p4 becomes the layout and p3 the
            // last constructor argument.
            return AdViewComponent(
                p1 as VideoAsset,
                p2 as AdViewBinder,
                p4 as ViewLayout?,
                p3 as c7.z_2
            )
        }

        val targetAdUnit =
            ControllerSpec((p2 as ViewControllerParams).controllerFactory, p4 as ControllerConfig)
        return ViewController(
            (p1 as FileCacheHelper).cache,
            targetAdUnit,
            p3 as DependencyProvider
        )


    }

    companion object {
        @JvmField
        val VIEW_FACTORY = ComponentFactory3(4, 0)
        @JvmField
        val CONTROLLER_FACTORY = ComponentFactory3(4, 1)
    }
}

/*
 * Supplies the activity's default view model provider factory on every invocation.
 */
package app.callbacks

import androidx.activity.ComponentActivity

class ComponentFactoryProvider(val owner: ComponentActivity) : () -> Any {
    override fun invoke(): Any {
        return owner.defaultViewModelProviderFactory
    }
}

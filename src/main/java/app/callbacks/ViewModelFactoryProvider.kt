/*
 * Wraps any owner that has a default view model factory in a no-argument function that returns
 * that factory on each call.
 */
package app.callbacks

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val source: HasDefaultViewModelProviderFactory) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return source.defaultViewModelProviderFactory;
    }
}

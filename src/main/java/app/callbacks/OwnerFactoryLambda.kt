/*
 * A function object that returns the owner activity's default ViewModel factory on every call.
 */
package app.callbacks

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class OwnerFactoryLambda(private val owner: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = owner.defaultViewModelProviderFactory
}

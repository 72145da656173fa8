/*
 * Supplies parts of a ComponentActivity through one function object whose integer case picks what
 * to return: the view model store, the default creation extras, a saved-state view model factory,
 * a fully-drawn report, a fully-drawn reporter or a back-press dispatcher. Each invoke reads the
 * owner again rather than caching a result. Case 10 builds a reporter whose callback is another
 * instance with case 9, so those two cases work as a pair.
 */
package app.callbacks

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.FullyDrawnReporter
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.SavedStateViewModelFactory

class ComponentAccessor(
    val owner: ComponentActivity,
    val caseIndex: Int,
) : () -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        when (caseIndex) {
            0, 2, 4, 6 -> return owner.viewModelStore
            1, 3, 5, 7 -> return owner.defaultViewModelCreationExtras
            8 -> {
                // Without an intent the factory gets null default arguments, so saved-state view
                // models start with no extras.
                val defaultArgs = if (owner.intent != null) owner.intent.extras else null
                return SavedStateViewModelFactory(owner.application, owner, defaultArgs)
            }
            9 -> {
                owner.reportFullyDrawn()
                return Unit
            }
            10 -> {
                val executor = owner.reportFullyDrawnExecutor
                // The nested case-9 instance is cast to a Unit-returning function so it can serve
                // as the reporter's report callback.
                return FullyDrawnReporter(executor, ComponentAccessor(owner, 9) as () -> Unit)
            }
            else -> {
                val callback = b.d_2(owner, 1)
                val result = OnBackPressedDispatcher(callback)
                // Below API 33 the dispatcher is returned without any back-invoker registration.
                if (Build.VERSION.SDK_INT >= 33) {
                    val looper = Looper.myLooper()
                    // The back invoker observer has to be registered on the main thread
                    if (looper != Looper.getMainLooper()) {
                        val handler = Handler(Looper.getMainLooper())
                        handler.post(A.o_2(10, owner, result))
                    } else {
                        owner.addObserverForBackInvoker(result)
                    }
                }
                return result
            }
        }
    }
}

package app.ads

import android.view.ViewTreeObserver
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Pre-draw listener shared by two owners: mode 0 starts the owner's job on the main dispatcher
 * once, any other mode delegates to the Vungle view.
 */
internal class PreDrawListener(private val owner: Any, private val mode: Int) :
    ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean = when (mode) {
        0 -> {
            val p = owner as Impressions
            // Checking job first keeps repeated pre-draw passes from launching more than one
            // coroutine.
            if (p.job == null) p.job = CoroutineScope(Dispatchers.Main).launch(
                RefreshExceptionHandler(CoroutineExceptionHandler),
                block = PreDrawTask(p, null)
            )

            // Returning true lets the current frame draw.
            true
        }

        else -> com.vungle.ads.internal.a0_2.a(owner as com.vungle.ads.internal.a0_2)
    }
}

/*
 * Records whether a single tap happened. The flag changes only when touch events are passed to
 * detector, and nothing here resets it.
 */
package app.ads

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

class TapGestureListener(context: Context) : GestureDetector.SimpleOnGestureListener() {
    val detector = GestureDetector(context, this)
    var singleTapped = false

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        singleTapped = true
        return super.onSingleTapUp(e)
    }
}

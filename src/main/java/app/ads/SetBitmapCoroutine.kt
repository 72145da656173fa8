/*
 * Loads the renderer's image bitmap in a suspend call and shows it in the ImageView.
 */
package app.ads

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

public class SetBitmapCoroutine {
    private val model : ImageAdRenderer

    private val view: ImageView

    public constructor(model : ImageAdRenderer, view: ImageView) {
        this.model = model
        this.view = view
    }

    public suspend fun run() {
        // The bitmap is fetched on the loader's own dispatcher.
        val bitmap: Bitmap? = this.model.bitmapLoader.loadBitmap(this.model.image.url)
        if (bitmap != null) {
            this.view.setImageBitmap(bitmap)
        }
        // Runs even when loading yields null, so the view is shown with whatever drawable it
        // already had.
        this.view.visibility = View.VISIBLE
    }
}

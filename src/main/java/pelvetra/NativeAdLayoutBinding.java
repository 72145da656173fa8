package pelvetra;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.dralalin.stagvpn.R;

/**
 * The bind check of the included ad layout.
 */
public final class NativeAdLayoutBinding {
    /**
     * Binds the included ad layout (native_ad_layout_with_media_shimmer): its shimmer placeholder
     * must be there, as a view binding's bind checks.
     */
    public static View bind(View rootView) {
        if (ViewBindings.findChildViewById(rootView, R.id.shimmer_view) == null) {
            String name = rootView.getResources().getResourceName(R.id.shimmer_view);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return rootView;
    }
}

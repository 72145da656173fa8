package pelvetra;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.dralalin.stagvpn.ApplicationComponentImpl;
import com.dralalin.stagvpn.BaseApplication;
import com.dralalin.stagvpn.R;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * Supplies BaseApplication's component manager with the application component, built on the
 * application's context.
 */
public final class ApplicationComponentSupplier implements ComponentSupplier {
    public final BaseApplication application;

    public ApplicationComponentSupplier(BaseApplication application) {
        this.application = application;
    }

    @Override
    public final Object get() {
        return new ApplicationComponentImpl(new ApplicationContextModule(application));
    }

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

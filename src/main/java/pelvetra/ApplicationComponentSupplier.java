package pelvetra;

import com.dralalin.stagvpn.ApplicationComponentImpl;
import com.dralalin.stagvpn.BaseApplication;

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
}

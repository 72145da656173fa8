/*
 * Holds the app-wide singletons: the constructor creates six lazily filled providers, each a
 * DoubleCheck around a DependencyProvider chosen by index, and activity-retained components are
 * built from this component on demand. After the first get(), every reader of a provider field
 * gets the same instance.
 */
package com.dralalin.stagvpn;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ApplicationComponentImpl implements ApplicationComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {

    /**
     * Lets the anonymous builder below reach this component without using the qualified outer-this
     * form.
     */
    public final ApplicationComponentImpl selfReference;
    /**
     * Provider fields use the raw dagger Provider type, so every reader casts the result of get().
     */
    public final Provider retrofitClientProvider;
    public final Provider analyticsManagerProvider;
    public final Provider firebaseAuthProvider;

    public final Provider accountRepositoryProvider;
    public final Provider authRepositoryProvider;
    public final Provider passwordResetRepositoryProvider;
    public final ApplicationContextModule applicationModule;

    /**
     * Creating the component builds nothing yet; each DoubleCheck calls its DependencyProvider on
     * the first get() only, then returns that cached value to every thread.
     */
    public ApplicationComponentImpl(ApplicationContextModule applicationModule) {
        this.selfReference = this;
        this.applicationModule = applicationModule;
        // Each DependencyProvider gets this component, an index from 0 to 5 that selects what it
        // builds, and 0 as its last argument. ViewModelComponentImpl passes 1 in that last argument.
        // Changing an index changes what the field supplies.
        this.retrofitClientProvider = DoubleCheck.provider(new DependencyProvider(this, 0, 0));
        this.analyticsManagerProvider = DoubleCheck.provider(new DependencyProvider(this, 1, 0));
        this.firebaseAuthProvider = DoubleCheck.provider(new DependencyProvider(this, 2, 0));
        this.accountRepositoryProvider = DoubleCheck.provider(new DependencyProvider(this, 3, 0));
        this.authRepositoryProvider = DoubleCheck.provider(new DependencyProvider(this, 4, 0));
        this.passwordResetRepositoryProvider = DoubleCheck.provider(new DependencyProvider(this, 5, 0));
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each activity's retained component gets its own ActivityRetainedComponentImpl.
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                // The new retained component receives this application component as its only
                // argument.
                return new ActivityRetainedComponentImpl(selfReference);
            }
        };
    }
}

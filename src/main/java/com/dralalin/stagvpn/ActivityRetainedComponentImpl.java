/*
 * Hilt's activity-retained component. It holds the application component and one retained
 * lifecycle, and builds activity components that point back to both. The builder it returns
 * ignores the activity passed in, so each ActivityComponentImpl receives only the two parent
 * components.
 */
package com.dralalin.stagvpn;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ActivityRetainedComponentImpl implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {

    public final Provider retainedLifecycleProvider;
    /**
     * Always this; it is passed to the activity components built by the anonymous builder.
     */
    public final ActivityRetainedComponentImpl selfReference;

    public final ApplicationComponentImpl singletonComponent;

    /**
     * DoubleCheck makes the provider create the lifecycle on the first get and return that same
     * instance afterward.
     */
    public ActivityRetainedComponentImpl(ApplicationComponentImpl singletonComponent) {
        this.selfReference = this;
        this.singletonComponent = singletonComponent;
        // Each ActivityRetainedComponentImpl wraps its own RetainedLifecycleProvider, so one retained
        // component never shares this provider with another.
        this.retainedLifecycleProvider = DoubleCheck.provider(new RetainedLifecycleProvider());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder() {
            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                return this;
            }

            @Override
            public ActivityComponent build() {
                // Each build call makes a new ActivityComponentImpl; nothing is cached here.
                return new ActivityComponentImpl(singletonComponent, selfReference);
            }
        };
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // The cast relies on RetainedLifecycleProvider yielding an ActivityRetainedLifecycle.
        return (ActivityRetainedLifecycle) retainedLifecycleProvider.get();
    }
}

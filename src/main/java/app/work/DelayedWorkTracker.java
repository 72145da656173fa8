/*
 * Stores the scheduler and clock given at construction and starts with an empty map of runnables
 * keyed by id.
 */
package app.work;

import androidx.work.t_2;

import java.util.HashMap;

import pelvetra.Clock;

public final class DelayedWorkTracker {
    public static final String TAG = t_2.f("DelayedWorkTracker");
    public final Clock clock;
    public final HashMap runnablesById = new HashMap();
    public final RunnableScheduler scheduler;

    public DelayedWorkTracker(RunnableScheduler runnableScheduler, Clock clock) {
        this.scheduler = runnableScheduler;
        this.clock = clock;
    }
}

/*
 * Schedules a ScopeInitializer with mode 6 over the held AdLayoutState through Metrics.runDelayed.
 */
package app.ads;

import tasks.ScopeInitializer;

public final class SessionTimeoutTask {
    public final AdLayoutState session;

    public SessionTimeoutTask(AdLayoutState adLayoutState) {
        this.session = adLayoutState;
    }

    // Runs the task after 15 seconds.
    public void scheduleTimeout() {
        AdLayoutState adLayoutState = this.session;
        ScopeInitializer task = new ScopeInitializer(adLayoutState, 6);
        // getClass here only forces a null check, so a missing metrics object throws
        // NullPointerException before anything is scheduled.
        adLayoutState.metrics.getClass();
        Metrics.runDelayed(15000L, task);
    }
}

/*
 * Wraps another ClickHandler and forwards each overridden call to it unchanged, plain and
 * extension members alike. It also exposes a nullable ApiClientFactory as config.
 */
package app.ads

import app.api.ApiClientFactory

class ForwardingEventTracker : ClickHandler {

    val config: ApiClientFactory?

    private val eventTracker : ClickHandler

    public constructor(config: ApiClientFactory?, eventTracker : ClickHandler) {
        this.config = config
        this.eventTracker = eventTracker
    }

    override fun track(event: Event) {
        this.eventTracker.track(event)
    }

    override fun EnrichableEvent.enrich(): EnrichableEvent {
        return with(this@ForwardingEventTracker.eventTracker) { this@enrich.enrich() }
    }

    override fun Event.normalizeEvent(): Event {
        return with(this@ForwardingEventTracker.eventTracker) { this@normalizeEvent.normalizeEvent() }
    }

    override fun Event.filterEvent(): Event {
        return with(this@ForwardingEventTracker.eventTracker) { this@filterEvent.filterEvent() }
    }

    override fun Event.redactEvent(): Event {
        return with(this@ForwardingEventTracker.eventTracker) { this@redactEvent.redactEvent() }
    }

    override fun logLocation(type: String, location: String) {
        this.eventTracker.logLocation(type, location)
    }

    override fun EventScope.sanitizeScope(): EventScope {
        return with(this@ForwardingEventTracker.eventTracker) { this@sanitizeScope.sanitizeScope() }
    }
}

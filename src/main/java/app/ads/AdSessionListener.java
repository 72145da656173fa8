/*
 * Callback pair that attaches to an external event and sends named string events.
 */
package app.ads;

public interface AdSessionListener {
    void attachSession(Event2 externalEvent);

    void sendEvent(String eventName, String eventData);
}

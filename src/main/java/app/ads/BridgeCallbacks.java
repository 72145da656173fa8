/*
 * Callbacks for a dismissal, a reset and an integer state change.
 */
package app.ads;

public interface BridgeCallbacks {
    void onDismiss();

    void onStateChanged(int state);

    void onReset();
}

/*
 * Creates one ImpressionFactory, passing itself and 0, and exposes it as helper.
 */
package app.ads;

public final class BridgeHolder {

    public final ImpressionFactory helper;

    public BridgeHolder() {
        helper = new ImpressionFactory(this, 0);
    }
}

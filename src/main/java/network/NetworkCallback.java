package network;

import java.net.UnknownHostException;

/**
 * Answer of CommonUtils.resolveHostAddress: the address a host name resolves to, or the failure.
 * Called on the background thread.
 */
public interface NetworkCallback {
    void onHostError(UnknownHostException e);

    void onAddressResolved(String address);
}

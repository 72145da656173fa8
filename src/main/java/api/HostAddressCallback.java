package api;

import app.adapters.ServerAdapter;
import app.adapters.ServerViewHolder;

import java.net.UnknownHostException;

import network.NetworkCallback;

/**
 * Answers of CommonUtils.resolveHostAddress, chosen by kind. Kind 26 is a server row of the picker:
 * the resolved address is shown in the row's IP label on the UI thread.
 */
public final class HostAddressCallback implements NetworkCallback {
    public final Object target;
    public final Object holder;
    public final int kind;
    public final boolean flag;

    public HostAddressCallback(Object target, Object holder, int kind, boolean flag) {
        this.target = target;
        this.holder = holder;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void onHostError(UnknownHostException e) {
        e.printStackTrace();
    }

    @Override
    public void onAddressResolved(String address) {
        switch (kind) {
            case 26: {
                ServerAdapter adapter = (ServerAdapter) target;
                ServerViewHolder row = (ServerViewHolder) holder;
                adapter.activity.runOnUiThread(() -> row.ip.setText(address));
                break;
            }
            default:
                throw new AssertionError(kind);
        }
    }
}

// Stand-in for the OpenVPN engine's OpenVpnApi: refuses an empty config as the engine does and hands the rest to the stand-in OpenVPNService; no tunnel.
package de.blinkt.openvpn;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import de.blinkt.openvpn.core.OpenVPNService;

public class OpenVpnApi {
    public static void startVpn(Context context, String inlineConfig, String sCountry, String userName, String pw) throws RemoteException {
        if (TextUtils.isEmpty(inlineConfig)) {
            throw new RemoteException("config is empty");
        }
        OpenVPNService.startEngine(context);
    }
}

// Stand-in for the OpenVPN engine's OpenVPNThread: stop() ends the stand-in connection (the engine then reports NOPROCESS).
package de.blinkt.openvpn.core;

public class OpenVPNThread {
    public static boolean stop() {
        OpenVPNService.stopEngine();
        return true;
    }
}

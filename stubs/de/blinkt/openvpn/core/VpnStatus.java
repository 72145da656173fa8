// Stand-in for the OpenVPN engine's VpnStatus: remembers the log cache directory; no log is written.
package de.blinkt.openvpn.core;

import java.io.File;

public class VpnStatus {
    static File logCacheDir;

    public static synchronized void initLogCache(File cacheDir) {
        logCacheDir = cacheDir;
    }
}

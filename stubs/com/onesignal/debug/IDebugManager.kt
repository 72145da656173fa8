// Stand-in for OneSignal's debug settings (v5 API): only the log level.
package com.onesignal.debug

interface IDebugManager {
    var logLevel: LogLevel
}

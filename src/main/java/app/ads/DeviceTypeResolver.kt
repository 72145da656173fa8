/*
 * Classifies the device as chromebook, watch, tv, tablet or phone from the resource configuration,
 * package-manager system features and Build fields. The checks run in that order, the first match
 * wins, and phone is the fallback.
 */
package app.ads

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build

class DeviceTypeResolver {

    val context: Context
    val displayMeasurement: DisplayMeasurement

    constructor(context: Context, displayMeasurement: DisplayMeasurement) {
        this.context = context
        this.displayMeasurement = displayMeasurement
    }

    fun getDeviceType(): String {
        val context = context
        // Also returned early when the resources, configuration or package manager is null.
        var deviceType = "phone"
        val resources: Resources? = context?.resources
        if (resources == null) {
            return deviceType
        }
        val configuration: Configuration? = resources.configuration
        if (configuration == null) {
            return deviceType
        }
        // The 0xf mask keeps only the low four bits of each configuration field before the
        // comparisons below.
        val uiMode = configuration.uiMode and 0xf
        val screenLayout = configuration.screenLayout and 0xf
        val packageManager: PackageManager? = context.packageManager
        if (packageManager == null) {
            return deviceType
        }
        // Any one condition is enough. For example, Build.DEVICE "foo_cheets" matches the regex,
        // but brand "chromium" counts only when the manufacturer is also "chromium".
        if (
            packageManager.hasSystemFeature("org.chromium.arc.device_management") ||
            (Build.BRAND?.let { if ("chromium" == it) Build.MANUFACTURER?.let { manufacturer ->
                if ("chromium" == manufacturer) true else null
            } else null } == true) ||
            (Build.DEVICE?.matches(Regex("^.+_cheets$")) == true)
        ) {
            return "chromebook"
        }
        if (packageManager.hasSystemFeature("android.hardware.type.watch") || uiMode == 6) {
            return "watch"
        }
        if (packageManager.hasSystemFeature("android.hardware.type.television") || uiMode == 4) {
            return "tv"
        }
        // The manufacturer match ignores case, so "AMAZON" also yields tablet.
        if (Build.MANUFACTURER?.let { if ("Amazon".equals(it, ignoreCase = true)) true else null } == true || screenLayout == 4) {
            return "tablet"
        }
        return deviceType
    }
}

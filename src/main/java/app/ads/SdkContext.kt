/*
 * Groups the Android context, a scheduled background executor, the SDK initializer and the device
 * identity.
 */
package app.ads

import android.content.Context
import java.util.concurrent.ScheduledExecutorService

class SdkContext(
    val context: Context,
    val backgroundExecutor: ScheduledExecutorService,
    val sdkInitializer: SdkInitializer,
    // Checked but not stored.
    tokenGenerator: TokenGenerator,
    val identity: DeviceIdentity
)

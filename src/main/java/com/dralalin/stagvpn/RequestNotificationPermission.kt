/*
 * Asks OneSignal to show the notification permission prompt, as a suspend call invoked like a
 * function.
 */
package com.dralalin.stagvpn

import com.onesignal.OneSignal

class RequestNotificationPermission {
    suspend operator fun invoke(){
        OneSignal.Notifications.requestPermission(false)
    }
}

// Stand-in for OneSignal's notifications manager (v5 API): only the permission request.
package com.onesignal.notifications

interface INotificationsManager {
    suspend fun requestPermission(fallbackToSettings: Boolean): Boolean
}

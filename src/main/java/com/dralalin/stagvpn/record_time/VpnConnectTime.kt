/*
 * Measures how long a session has run. The service's onCreate records start_time, and each read of
 * timer_value1 records end_time as now and formats the gap as hours, minutes and seconds. All
 * state lives in the companion object, so it is shared across the process and can be read without
 * a service instance. Reading timer_value1 before onCreate has set start_time returns the last
 * cached string, which is null until one read has succeeded.
 */
package com.dralalin.stagvpn.record_time

import android.app.Service
import android.content.Intent
import android.os.IBinder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class VpnConnectTime : Service() {

    companion object {
        public var start_time: Date? = null
        public var end_time: Date? = null
        private var timer_value: String? = null

        // Pads one- and two-digit values to two characters; anything longer becomes "00"
        private fun formatTime(timeValue: Long): String {
            var returnTimeValue = "00"
            if (!timeValue.toString().isEmpty()) {
                if (timeValue.toString().length == 1) {
                    returnTimeValue = "0" + timeValue
                } else if (timeValue.toString().length == 2) {
                    returnTimeValue = timeValue.toString()
                }
            }
            return returnTimeValue
        }

        public val timer_value1: String? get() {
            val sdf = SimpleDateFormat("MM/dd/yyyy")
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            end_time = Calendar.getInstance().time
            if (start_time != null && end_time != null) {
                val timeDiff = end_time!!.time - start_time!!.time
                val diffSecs = TimeUnit.SECONDS.convert(timeDiff, TimeUnit.MILLISECONDS)
                val diffMins = TimeUnit.MINUTES.convert(timeDiff, TimeUnit.MILLISECONDS)
                val diffHours = TimeUnit.HOURS.convert(timeDiff, TimeUnit.MILLISECONDS)

                val hours = diffHours
                // Hours stay whole while minutes and seconds wrap at 60. For a gap of 3,725,000 ms
                // this gives 1 h, 62 % 60 = 2 m and 3725 % 60 = 5 s, so the string reads "01h:
                // 02m: 05s".
                val minutes = if (diffMins >= 60L) diffMins % 60 else diffMins
                val seconds = if (diffSecs >= 60L) diffSecs % 60 else diffSecs

                timer_value = formatTime(hours) + "h: " + formatTime(minutes) + "m: " + formatTime(seconds) + "s"

            }
            // The cache is only overwritten when both stamps exist, so a failed read repeats the
            // previous value.
            return timer_value
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        val sdf = SimpleDateFormat("MM/dd/yyyy")
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        // This runs once per service creation, so starting a service that is already running does
        // not reset the clock.
        start_time = Calendar.getInstance().time
    }
}

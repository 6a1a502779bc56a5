/*
 * Sends a time_zone_inaccurate CleverTap event with the device clock, the stored server time and
 * its saved elapsed-time snapshot, the current elapsed realtime and the app version. This lets
 * wall-clock drift be compared against a monotonic reference.
 */
package com.obvivio.basic.utils

import android.content.Context
import android.os.SystemClock
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.DateUtils2 as DateUtils
import com.obvivio.basic.persistence.HmePref

fun sendWrongDateClevertapEvent(context: Context) {
    val map = mutableMapOf<String, Any>(
        "current_time" to DateUtils.getCalendar().time.time,
        "ntp_time" to HmePref.getInstance().getServerTime(),
        "saved_up_time" to HmePref.getInstance().getServerApiElapsedTime(),
        "current_up_time" to SystemClock.elapsedRealtime(),
        "app_code" to BaseUtils.getAppVersion(context)
    )
    CleverTapUtils2.sendEventWithMap("time_zone_inaccurate", map)
}

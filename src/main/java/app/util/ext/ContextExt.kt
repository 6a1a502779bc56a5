/*
 * Answers with ExactAlarmUtils.canScheduleExactAlarmsFor for the receiving context.
 */
package app.util.ext

import android.content.Context
import com.obvivio.base.utils.ExactAlarmUtils

fun Context.isNetworkConnected(): Boolean {
    return ExactAlarmUtils.canScheduleExactAlarmsFor(this)
}

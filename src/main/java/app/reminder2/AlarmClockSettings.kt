/*
 * Declares whether an alarm clock is supported and enabled, plus a setter taking a Context.
 */
package app.reminder2

import android.content.Context

interface AlarmClockSettings {
    fun isAlarmClockSupported(): Boolean
    fun isAlarmClockEnabled(): Boolean
    fun setAlarmClockEnabled(context: Context, isAlarmClockEnabled: Boolean)
}

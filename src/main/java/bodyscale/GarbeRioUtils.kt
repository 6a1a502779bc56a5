/*
 * Helpers over GarbeRioPref. One clears the popup-shown flag when a new config's popUpInfo differs
 * from the stored one; the others store, clear and compare a milestone click time by calendar day.
 */
package bodyscale

import com.obvivio.base.utils.DateUtils2
import com.obvivio.smart_scale.GarbeRioPref
import app.garberio.GarbeRioConfig

import java.util.Calendar

object GarbeRioUtils {

    @JvmStatic
    fun clearWarningIfChanged(pref: GarbeRioPref, config: GarbeRioConfig?){
        // This must run before the new config is stored in pref, since afterwards the two
        // popUpInfo values would match. A null popUpInfo on either side leaves the flag untouched.
        if (config?.popUpInfo != null) {
            pref.getGarbeRioConfig()?.popUpInfo?.let {
                if (it != config.popUpInfo) {
                    pref.setPopupShownOnce(false)
                }
            }
        }
    }

    fun resetIfDateChanged(todayCalender: Calendar, pref: GarbeRioPref) {
        if (!DateUtils2.isTwoCalendarDatesEquals(
                todayCalender,
                DateUtils2.getCalendar(pref.milestoneClickTime)
            )
        ) {
            // Only a stored time whose calendar day differs from todayCalender is overwritten with
            // -1; a time from the same day is kept.
            pref.setMilestoneClickTime(-1)
        }
    }

    fun isToday(todayCalender: Calendar, pref: GarbeRioPref): Boolean {
        return DateUtils2.isTwoCalendarDatesEquals(todayCalender, DateUtils2.getCalendar(pref.milestoneClickTime))
    }

    fun isForDemoOrFaEnabled(isForDemo: Boolean, isGarbeRioFAEnabled: Boolean): Boolean {
        return isForDemo || isGarbeRioFAEnabled
    }

    fun saveToday(todayInMillis: Long, pref: GarbeRioPref) {
        pref.setMilestoneClickTime(todayInMillis)
    }
}

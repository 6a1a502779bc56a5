package app.snap.events

import app.config3.HmeEvent

/**
 * Checks that an event has a name, a param and a value
 */
object HmeEventValidator {

    /**
     * False for a null event or when any of the three fields is null or empty.
     */
    fun isValid(hmeEvent: HmeEvent?): Boolean {
        return !(hmeEvent?.hmeEventName.isNullOrEmpty()
            || hmeEvent?.hmeEventParam.isNullOrEmpty()
            || hmeEvent?.hmeEventValue.isNullOrEmpty())
    }
}

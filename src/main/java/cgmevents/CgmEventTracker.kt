package cgmevents

import com.obvivio.base.utils.CleverTapUtils2

/** Analytics of the CGM sensor's life: each tracked change of the sensor's state is one event. */
object CgmEventTracker {

    private const val EVENT_NAME_SENSOR = "cgm_sensor_state"
    private const val KEY_STATE = "state"

    @JvmStatic
    fun trackSensorEvent(state: String) {
        CleverTapUtils2.sendEventWithExtra(EVENT_NAME_SENSOR, KEY_STATE, state)
    }
}

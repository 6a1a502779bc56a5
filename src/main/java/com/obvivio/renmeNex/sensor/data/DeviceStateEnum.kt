/*
 * Maps integer state codes 0 to 5 to device states, looked up by a linear scan.
 */
package com.obvivio.renmeNex.sensor.data

enum class DeviceStateEnum(val state: Int) {
    NOT_RECEIVED(0),
    RECEIVED(1),
    ACTIVATED(2),
    ACTIVE(3),
    EXPIRED(4),
    FAILURE(5);

    companion object {
        /**
         * Null or any value outside 0..5 gives null rather than NOT_RECEIVED, so callers must
         * handle a missing state.
         */
        fun findByState(actionValue: Int?): DeviceStateEnum? {
            entries.forEach { action ->
                if (actionValue != null && action.state == actionValue) {
                    return action
                }
            }
            return null
        }
    }
}

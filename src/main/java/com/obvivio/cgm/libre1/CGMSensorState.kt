/*
 * Enumerates sensor lifecycle states keyed by integer codes, and resolves a code back to its state
 * by a linear search over the entries.
 */
package com.obvivio.cgm.libre1

import kotlin.jvm.JvmStatic

enum class CGMSensorState(val state: Int) {
    NOT_RECEIVED(0), RECEIVED(1), ACTIVATED_OR_WARMING_UP(2), ACTIVE(3), EXPIRED_OR_SHUTDOWN(4),
    FAILURE_OR_BROKEN(5);

    companion object {
        @JvmStatic
        fun fromState(state: Int): CGMSensorState? {
            for (sensorState in entries) {
                if (sensorState.state == state) {
                    return sensorState
                }
            }
            return null
        }

        fun fromStateOrDefault(state: Int): CGMSensorState {
            // Any code outside 0 to 5, such as 9, gives NOT_RECEIVED rather than null.
            return fromState(state) ?: NOT_RECEIVED
        }
    }
}

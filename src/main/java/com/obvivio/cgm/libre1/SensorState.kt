/*
 * Holds a sensor's reported status as an integer value, translates it into the coarser
 * CGMSensorState (merging expired and shutdown into one state), and gives each state a readable
 * label.
 */
package com.obvivio.cgm.libre1

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class SensorState constructor(@JvmField val value: Int) {
    UNKNOWN(0), NOT_ACTIVATED(1), WARMING_UP(2), ACTIVE(3), EXPIRED(4), SHUTDOWN(5), FAILURE(6);

    fun toCgmSensorState(): CGMSensorState? {
        when (this) {
            NOT_ACTIVATED -> return CGMSensorState.RECEIVED
            WARMING_UP -> return CGMSensorState.ACTIVATED_OR_WARMING_UP
            ACTIVE -> return CGMSensorState.ACTIVE
            // EXPIRED (4) and SHUTDOWN (5) both become EXPIRED_OR_SHUTDOWN, so the original value
            // cannot be recovered from the result.
            EXPIRED, SHUTDOWN -> return CGMSensorState.EXPIRED_OR_SHUTDOWN
            FAILURE -> return CGMSensorState.FAILURE_OR_BROKEN
            // UNKNOWN has no CGMSensorState counterpart, so callers get null and must choose their
            // own default.
            UNKNOWN -> return null
        }
    }

    override fun toString(): String {
        when (this) {
            NOT_ACTIVATED -> return "Not activated"
            WARMING_UP -> return "Warming up"
            ACTIVE -> return "Active"
            EXPIRED -> return "Expired"
            SHUTDOWN -> return "Shutdown"
            FAILURE -> return "Failure"
            UNKNOWN -> return "Unknown"
        }
    }

    companion object {
        @JvmStatic
        fun fromValue(value: Int): SensorState {
            for (state in entries) {
                if (state.value == value) {
                    return state
                }
            }
            // Unmatched values, for example 7 or -1, collapse to UNKNOWN instead of failing.
            return UNKNOWN
        }
    }
}

/*
 * Wraps BiosHomeFragment.openBottomSheet as a five-argument function value, so callers need only
 * the function type; every argument, including a null sensorId, passes through unchanged.
 */
package com.obvivio.basic.cgm.presentation.bios_home

// Function reference implementation
internal class CgmTimelineOpenBottomSheet(private val receiver: BiosHomeFragment) : (String, Long, String, String?, Boolean) -> Unit {
        override fun invoke(protoAddr: String, addr: Long, timestamp: String, sensorId: String?, isGlucoseAlert: Boolean) {
            receiver.openBottomSheet(protoAddr, addr, timestamp, sensorId,  isGlucoseAlert)
        }
    }

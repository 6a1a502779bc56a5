/*
 * Maps stored integer codes to distance units; any unknown code resolves to KM.
 */
package com.obvivio.profile_units

enum class DistanceUnit(@JvmField val value: Int, @JvmField val displayName: String) {
    KM(1, "KM"),
    MILES(2, "MILES");

    companion object {
        @JvmStatic
        fun findByValue(value: Int): DistanceUnit {
            return entries.firstOrNull { it.value == value } ?: KM
        }
    }
}

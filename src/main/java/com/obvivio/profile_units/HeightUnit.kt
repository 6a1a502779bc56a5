/*
 * Maps stored integer codes to height units; an unknown code, such as 0, resolves to FEET, not CM.
 */
package com.obvivio.profile_units

enum class HeightUnit(@JvmField val value: Int, val displayName: String) {
    CM(1, "CM"),
    FEET(2, "FEET");

    companion object {
        @JvmStatic
        fun findByValue(value: Int): HeightUnit {
            return entries.firstOrNull { it.value == value } ?: FEET
        }
    }
}

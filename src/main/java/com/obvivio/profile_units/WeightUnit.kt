/*
 * Maps stored integer codes to weight units; unknown codes resolve to KG.
 */
package com.obvivio.profile_units

enum class WeightUnit(val value: Int, val displayName: String) {
    KG(1, "Kg"),
    POUNDS(2, "Lb");

    companion object {
        @JvmStatic
        fun findByValue(value: Int): WeightUnit {
            return entries.firstOrNull { it.value == value } ?: KG
        }
    }
}

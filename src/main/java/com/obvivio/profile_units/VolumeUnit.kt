/*
 * Maps stored integer codes to volume units; unknown codes resolve to ML.
 */
package com.obvivio.profile_units

enum class VolumeUnit(@JvmField val value: Int, @JvmField val displayName: String) {
    ML(1, "ML"),
    /**
     * The display name has a space where the constant name has an underscore.
     */
    FL_OZ(2, "FL OZ");

    companion object {
        @JvmStatic
        fun findByValue(value: Int): VolumeUnit {
            return entries.firstOrNull { it.value == value } ?: ML
        }
    }
}

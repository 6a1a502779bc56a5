/*
 * Maps integer expert-type codes to enum constants, and fromValue falls back to DIET_COACH
 * whenever findByValue rejects a code.
 */
package com.obvivio.consultation_call

import com.obvivio.base.utils.CrashReporter

enum class ExpertType(val value: Int) {
    DIET_COACH(1),
    FITNESS_COACH(2);

    override fun toString(): String = value.toString()

    companion object {
        fun fromValue(value: Int): ExpertType = findByValue(value) ?: DIET_COACH

        // An unknown code throws inside the try only so the catch reports it to CrashReporter and
        // returns null; for example, 3 is logged and yields null, so fromValue(3) gives
        // DIET_COACH.
        fun findByValue(value: Int): ExpertType? {
            return try {
                when (value) {
                    1 -> DIET_COACH
                    2 -> FITNESS_COACH
                    else -> throw NoSuchFieldException("Expert Type value $value not found")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                null
            }
        }
    }
}

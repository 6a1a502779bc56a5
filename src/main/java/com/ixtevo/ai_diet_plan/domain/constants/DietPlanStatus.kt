/*
 * Maps diet plan status strings to states, ignoring letter case.
 */
package com.ixtevo.ai_diet_plan.domain.constants

import java.util.Locale

enum class DietPlanStatus(private val status: String) {
    NOT_FOUND("NOT_FOUND"),
    QUEUED("QUEUED"),
    GENERATING("GENERATING"),
    GENERATED("GENERATED"),
    FAILED("FAILED");

    companion object {

        /**
         * Any string matching no status falls back to NOT_FOUND, and "generated" yields GENERATED.
         */
        fun findByStatus(status: String): DietPlanStatus {
            return entries.find { it.status.lowercase(Locale.ENGLISH) == status.lowercase(Locale.ENGLISH) } ?: NOT_FOUND
        }
    }
}

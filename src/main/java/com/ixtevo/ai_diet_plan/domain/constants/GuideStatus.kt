/*
 * Maps guide status strings to states, ignoring letter case.
 */
package com.ixtevo.ai_diet_plan.domain.constants

import java.util.Locale

enum class GuideStatus(private val status: String) {
    /**
     * GENERATED matches the string "completed", not its own name.
     */
    NOT_GENERATED("not_generated"), GENERATING("generating"), GENERATED("completed"), FAILED("failed");

    companion object {

        /**
         * Strings matching no status fall back to NOT_GENERATED.
         */
        fun findByStatus(status: String): GuideStatus {
            return entries.find { it.status.lowercase(Locale.ENGLISH) == status.lowercase(Locale.ENGLISH) } ?: NOT_GENERATED
        }
    }
}

/*
 * Maps week status strings to states and groups those states into in-progress and done.
 */
package com.ixtevo.ai_diet_plan.domain.constants

enum class WeekStatus(private val status: String) {
    QUEUED("QUEUED"),
    GENERATING("GENERATING"),
    GENERATED("GENERATED"),
    FAILED("FAILED"),
    PARTIAL_FAILED("PARTIAL_FAILED"),
    NOT_FOUND("NOT_FOUND");

    fun isInProgress(): Boolean = this == QUEUED || this == GENERATING
    /**
     * PARTIAL_FAILED counts as done, while FAILED and NOT_FOUND are neither done nor in progress.
     */
    fun isDone(): Boolean = this == GENERATED || this == PARTIAL_FAILED

    companion object {

        /**
         * Matching ignores case, and any unmatched string gives NOT_FOUND.
         */
        fun findByStatus(status: String): WeekStatus {
            return entries.find { it.status.equals(status, ignoreCase = true) } ?: NOT_FOUND
        }
    }
}

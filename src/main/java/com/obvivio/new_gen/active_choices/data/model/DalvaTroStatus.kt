/*
 * Lists the states of an Active Choice as sent by the API, and fromApiValue maps each exact API
 * string to its state.
 */
package com.obvivio.new_gen.active_choices.data.model

enum class DalvaTroStatus {
    LOCKED,

    GENERATING,

    NO_NEW_ACTIVE_CHOICE,

    GENERATED;

    companion object {
        /**
         * Matching is case-sensitive, so "Generated" or any unknown string falls back to
         * NO_NEW_ACTIVE_CHOICE.
         */
        fun fromApiValue(status: String): DalvaTroStatus {
            return when (status) {
                "locked" -> LOCKED
                "generating" -> GENERATING
                "no_new_active_choice" -> NO_NEW_ACTIVE_CHOICE
                "generated" -> GENERATED
                else -> NO_NEW_ACTIVE_CHOICE
            }
        }
    }
}

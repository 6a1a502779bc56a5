/*
 * Factories for the workout flow's navigation, each wrapping one resource id in an
 * ActionOnlyNavDirections with no arguments.
 */
package com.obvivio.basic.brisaRia.presentation.widgets

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.obvivio.basic.R

class WorkoutNavDirections {
    companion object {
        fun startDirections(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_show_workout)
        }

        fun resultDirections(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_workout_result)
        }

        /** The player's intro, setup and result screens, by their destination ids. */
        fun toIntro(): NavDirections = ActionOnlyNavDirections(R.id.STATE_INTRO)

        fun toSetup(): NavDirections = ActionOnlyNavDirections(R.id.STATE_SETUP)

        fun toResult(): NavDirections = ActionOnlyNavDirections(R.id.STATE_RESULT)

        /**
         * Leaves through the questionnaire's done action.
         */
        fun doneDirections(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_done_questionnaire)
        }
    }
}

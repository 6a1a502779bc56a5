/*
 * Factories for the questionnaire flow's navigation, each wrapping one resource id in an
 * ActionOnlyNavDirections with no arguments.
 */
package com.obvivio.basic.brisaRia.presentation.widgets

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.obvivio.basic.R

class QuestionnaireNavDirections {
    companion object {
        fun startDirections(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_questionnaire)
        }

        /**
         * Uses action_show_workout, the same id as WorkoutNavDirections.startDirections.
         */
        fun resultDirections(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_show_workout)
        }

        /** The player's preview, countdown and break screens, by their destination ids. */
        fun actionToPreview(): NavDirections = ActionOnlyNavDirections(R.id.mediaCaltaTixFragment)

        fun actionToCountdown(): NavDirections = ActionOnlyNavDirections(R.id.mediaWorkoutCountdownFragment)

        fun actionToBreak(): NavDirections = ActionOnlyNavDirections(R.id.mediaWorkoutBreakFragment)

        /**
         * Shares action_done_questionnaire with WorkoutNavDirections.doneDirections.
         */
        fun doneDirections(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_done_questionnaire)
        }
    }
}

/*
 * Receives taps from the journey list adapters: the message row, or a goal card with its image.
 */
package app.journey.ui

import android.view.View
import com.obvivio.journey.data.model.Goal
import plan.state.PurchaseState

interface GoalClickListener {
    fun onMessageTapped()

    fun onGoalClicked(goal: Goal, state: PurchaseState, transitionView: View?)
}

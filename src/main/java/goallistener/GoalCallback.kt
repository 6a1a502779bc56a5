package goallistener

import android.view.View
import com.obvivio.journey.data.model.Goal
import goals.GoalState

/**
 * What the goals list's rows report to their screen: a goal card tapped (with the image to share
 * in the transition) and the "add goal" row tapped.
 */
interface GoalCallback {
    fun onGoalClick(goal: Goal, state: GoalState, transitionView: View?)

    fun onAddGoalClick()
}

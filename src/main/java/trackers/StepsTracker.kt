package trackers

import android.content.Context
import android.widget.TextView
import com.obvivio.basic.R
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.utils.WorkoutUtils
import java.util.Calendar

/**
 * The steps row of the progress share card: the steps counted on the diary date against the
 * user's steps goal.
 */
class StepsTracker(
    private val context: Context,
    private val view: TextView,
    private val diaryDate: Calendar,
) {
    private var steps = 0
    private var goal = 0

    /** Reads the day's step count; call it off the main thread. True when any steps were counted. */
    val isTracked: Boolean
        get() {
            steps = WorkoutUtils.getStepsCount(diaryDate)
            goal = LocalUtils.getInstance().stepsCountGoal
            return steps > 0
        }

    /** Shows the figures read by the last isTracked. */
    fun refresh() {
        view.text = context.getString(R.string.in_app_share_steps_progress, steps, goal)
    }
}

package trackers

import android.content.Context
import android.widget.TextView
import com.obvivio.basic.R
import com.obvivio.basic.utils.WaterLogUtils
import java.util.Calendar

/**
 * The water row of the progress share card: the water logged on the diary date against the day's
 * water goal, both in millilitres as the water log stores them.
 */
class WaterTracker(
    private val context: Context,
    private val view: TextView,
    private val diaryDate: Calendar,
) {
    private var logged = 0
    private var goal = 0

    /** Reads the day's water log; call it off the main thread. True when any water was logged. */
    val isTracked: Boolean
        get() {
            logged = WaterLogUtils.getWaterLogged(diaryDate)
            goal = WaterLogUtils.getUserWaterGoal(diaryDate.time)
            return logged > 0
        }

    /** Shows the figures read by the last isTracked. */
    fun refresh() {
        view.text = context.getString(R.string.in_app_share_water_progress, logged, goal)
    }
}

package trackers

import android.content.Context
import android.widget.TextView
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.database.UserDatabase
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.WorkoutLogUtils
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * The workout row of the progress share card: the calories burnt on the diary date against the
 * day's workout budget.
 */
class WorkoutTracker(
    private val context: Context,
    private val view: TextView,
    private val diaryDate: Calendar,
) {
    private var burnt = 0
    private var budget = 0

    /** Reads the day's workout logs; call it off the main thread. True when any calories were burnt. */
    val isTracked: Boolean
        get() {
            load()
            return burnt > 0
        }

    private fun load() {
        val date = diaryDate.time
        // The logs are queried by the storage-format date string.
        burnt = WorkoutLogUtils.getCaloriesBurntForGivenDay(ObvivioUtils.getStorageDateFormat().format(date))
        budget = ObvivioUtils.getWorkoutBudgetFor(
            UserDatabase.getDatabase(),
            ObvivioApp.getInstance().profile,
            date
        ).roundToInt()
    }

    /** Shows the figures read by the last isTracked. */
    fun refresh() {
        view.text = context.getString(R.string.in_app_share_workout_progress, burnt, budget)
    }
}

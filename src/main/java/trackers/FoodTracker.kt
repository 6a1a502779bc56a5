package trackers

import android.content.Context
import android.widget.TextView
import com.obvivio.basic.R
import com.obvivio.basic.database.UserDatabase
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import java.util.Calendar

/**
 * The food row of the progress share card: the calories eaten on the diary date against the day's
 * calorie budget (rounded to the nearest 50, as the dashboard shows it).
 */
class FoodTracker(
    private val context: Context,
    private val profile: Profile,
    private val view: TextView,
    private val diaryDate: Calendar,
) {
    private var consumed = 0
    private var budget = 0

    /** Reads the day's food logs; call it off the main thread. True when any calories were logged. */
    val isTracked: Boolean
        get() {
            load()
            return consumed > 0
        }

    private fun load() {
        consumed = ObvivioUtils.roundedIntValue(FoodLogUtils.getCaloriesConsumed(diaryDate, null as String?))
        budget = ObvivioUtils.roundToNearest50(
            ObvivioUtils.getCalorieBudgetFor(UserDatabase.getDatabase(), profile, diaryDate.time)
        ).toInt()
    }

    /** Shows the figures read by the last isTracked. */
    fun refresh() {
        view.text = context.getString(R.string.in_app_share_food_progress, consumed, budget)
    }
}

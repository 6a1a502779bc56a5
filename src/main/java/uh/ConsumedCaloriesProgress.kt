/*
 * Shows the calories eaten on one diary date against that day's calorie budget in a donut progress
 * view. The constructor sets the icon and ring colour. loadData, on a worker thread, reads the
 * food log and computes the budget into fields. refresh formats both numbers with locale grouping
 * and fills the ring, so it shows zeros until loadData has run.
 */
package uh

import android.content.Context
import androidx.annotation.WorkerThread
import com.obvivio.basic.R
import com.obvivio.basic.database.UserDatabase
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.UIUtils
import java.text.NumberFormat
import java.util.Calendar
import app.binding3.DonutProgressBinding

class ConsumedCaloriesProgress(
    private val context: Context,
    private val profile: Profile,
    private val binding: DonutProgressBinding,
    private val diaryDate: Calendar
) {

    private var budget: Int = 0
    private var consumed: Int = 0

    init {
        setupIcon(
            context,
            binding.imageView,
            binding.donutProgress,
            R.drawable.ic_food_confuse,
            R.color.pink4
        )
    }

    private fun updateText(calorieEaten: Int) {
        // The integer formatter for the default locale, used for both numbers so they share the
        // same grouping separators.
        val numberFormat = NumberFormat.getIntegerInstance()
        UIUtils.setProgressTextSmall(
            binding.textView,
            numberFormat.format(calorieEaten),
            context.getString(R.string.out_of_d_kcal_logged, "" + numberFormat.format(budget))
        )
    }

    @WorkerThread
    fun loadData(): Boolean {
        // The cast gives the null a String type, which picks the getCaloriesConsumed overload
        // whose second parameter is a String.
        val calc = FoodLogUtils.getCaloriesConsumed(diaryDate, null as String?)
        // Computed from the user database, the profile and the date, rounded to the nearest 50,
        // then truncated to Int.
        budget = ObvivioUtils.roundToNearest50(
            ObvivioUtils.getCalorieBudgetFor(
                UserDatabase.getDatabase(),
                profile,
                diaryDate.time
            )
        ).toInt()

        consumed = ObvivioUtils.roundedIntValue(calc)

        // True only when the rounded consumed value is positive.
        return consumed > 0
    }

    fun refresh() {
        updateText(consumed)

        val progress = ObvivioUtils.getProgress(consumed, budget)
        // Values above 100 are clamped so an exceeded budget shows a full ring.
        binding.donutProgress.progress = if (progress > 100) 100 else progress
    }
}

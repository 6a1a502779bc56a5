/*
 * Shows the calories burnt on one diary date against the profile's burnt-calorie budget in a donut
 * progress view. The constructor sets the icon and ring colour. loadData, run on a worker thread,
 * fills burnt and budget. refresh then writes the text and ring from those fields, so before any
 * loadData it shows zeros.
 */
package uh

import android.content.Context
import androidx.annotation.WorkerThread
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.UIUtils
import com.obvivio.basic.utils.WorkoutUtils
import java.util.Calendar
import kotlin.math.roundToInt
import app.binding3.DonutProgressBinding

class BurntCaloriesProgress(
    private val context: Context,
    private val binding: DonutProgressBinding,
    private val diaryDate: Calendar
) {

    private var burnt: Int = 0
    private var budget: Int = 0

    init {
        setupIcon(
            context,
            binding.imageView,
            binding.donutProgress,
            R.drawable.ic_food_burn_angry,
            R.color.red3
        )
    }

    private fun updateText() {
        UIUtils.setProgressTextSmall(
            binding.textView,
            "" + burnt,
            context.getString(R.string.out_of_d_kcal_burnt, "" + budget)
        )
    }

    @WorkerThread
    fun loadData(): Boolean {
        // The budget comes from the app profile through roundedIntValue. Burnt is looked up by the
        // date string in storage format, then rounded to the nearest Int through Float.
        budget = ObvivioUtils.roundedIntValue(ObvivioApp.getInstance().profile.getBudgetKcalBurnt())
        burnt = WorkoutUtils
            .getCaloriesBurnt(
                ObvivioUtils.getStorageDateFormat().format(diaryDate.time)
            )
            .toFloat()
            .roundToInt()

        // True only when burnt is positive; zero or a negative value gives false.
        return burnt > 0
    }

    fun refresh() {
        updateText()

        val progress = ObvivioUtils.getProgress(burnt, budget)
        // Any value above 100 from getProgress is clamped to 100, so an exceeded budget shows a
        // full ring; lower values, including negatives, pass unchanged.
        binding.donutProgress.progress = if (progress > 100) 100 else progress
    }
}

/*
 * Shows the step count of one diary date against the step goal in a donut progress view. The
 * constructor sets the icon and ring colour. loadData, on a worker thread, stores the steps.
 * refresh fills the ring and text from that field and reads the goal afresh each time.
 */
package uh

import android.content.Context
import androidx.annotation.WorkerThread
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.utils.UIUtils
import com.obvivio.basic.utils.WorkoutUtils
import java.util.Calendar
import app.binding3.DonutProgressBinding

class StepsProgress(
    private val context: Context,
    private val binding: DonutProgressBinding,
    private val diaryDate: Calendar
) {

    /**
     * The goal is read from localUtils on every refresh, once for the progress and once for the
     * text.
     */
    private val localUtils: LocalUtils = LocalUtils.getInstance()
    private var steps: Int = 0

    init {
        setupIcon(
            context,
            binding.imageView,
            binding.donutProgress,
            R.drawable.ic_share_screen_activity,
            R.color.yellow2
        )
    }

    private fun updateText() {
        UIUtils.setProgressTextSmall(
            binding.textView,
            StringUtils.getFormattedNumberString(steps),
            context.getString(
                R.string.out_of_d_steps,
                StringUtils.getFormattedNumberString(localUtils.getStepsCountGoal())
            )
        )
    }

    @WorkerThread
    fun loadData(): Boolean {
        // True only when the day has a positive step count.
        steps = WorkoutUtils.getStepsCount(diaryDate)
        return steps > 0
    }

    fun refresh() {
        val progress = ObvivioUtils.getProgress(steps, localUtils.getStepsCountGoal())
        // Values above 100 are clamped so reaching the goal shows a full ring; the ring is set
        // before the text here.
        binding.donutProgress.progress = if (progress > 100) 100 else progress

        updateText()
    }
}

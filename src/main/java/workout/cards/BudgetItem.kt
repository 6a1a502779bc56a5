/*
 * Shows a single row with a progress bar of calories burnt against a calorie budget, a styled
 * calories label and a view-logs link. The budget and burnt values sit in mutable fields set
 * through the two setters and are read only when the row is bound, so new values appear on the
 * next bind. Whether the date lies in the future is worked out once, at construction, from
 * dateString, and it hides the logs link for such dates. Clicks on the link are forwarded to
 * logsClickCallback.
 */
package workout.cards

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ProgressStatusBinding
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.DateUtils2
import kotlin.math.roundToInt

internal class BudgetItem(
    private val context: Context,
    calBurnBudget: Int,
    private val dateString: String,
    private var logsClickCallback: () -> Unit
) : RecyclerView.Adapter<BudgetItem.CalorieBudgetViewHolder>() {
    private var calorieBudget: Int = calBurnBudget
    /**
     * If dateString cannot be turned into a calendar, this falls back to false, so the logs link
     * stays visible.
     */
    private val isFutureDate: Boolean =
        AppUtils2.getCalendarInLocalTime(dateString)?.let(
            DateUtils2::isDateInFutureFromToday
        ) ?: false
    private var caloriesBurnt = 0.0
    private val inflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: CalorieBudgetViewHolder, position: Int) {
        holder.progressBar.max = calorieBudget
        // Progress truncates while the label rounds, so 149.7 burnt gives progress 149 but the
        // label shows 150.
        holder.progressBar.progress = caloriesBurnt.toInt()
        holder.progressBar.progressDrawable = ContextCompat.getDrawable(
            holder.progressBar.context,
            R.drawable.workoutProgress
        )
        holder.caloriesView.text = buildCaloriesText()
        holder.viewLogsView.isVisible = isFutureDate.not()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalorieBudgetViewHolder {
        val binding = ProgressStatusBinding.inflate(inflater, parent, false)
        val viewHolder = CalorieBudgetViewHolder(binding)
        viewHolder.viewLogsView.setOnClickListener(logsClickListener)
        return viewHolder
    }

    /**
     * Only stores the value; nothing here notifies the adapter.
     */
    fun setCalorieBudget(calBurnBudget: Int) {
        calorieBudget = calBurnBudget
    }

    fun setCaloriesBurnt(calBurnt: Double) {
        caloriesBurnt = calBurnt
    }

    /**
     * Always exactly one row, whatever the stored values.
     */
    override fun getItemCount(): Int = 1

    private fun buildCaloriesText(): CharSequence {
        val str = SpannableStringBuilder()
        str.append(caloriesBurnt.roundToInt().toString())
        // Both spans are set before the rest of the text is appended and are exclusive at both
        // ends, so only the number is enlarged and made medium weight: for 149.6 burnt only "150"
        // is styled, not the space or the budget text.
        str.setSpan(
            RelativeSizeSpan(1.25f),
            0,
            str.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        str.setSpan(
            TypefaceSpan("sans-serif-medium"),
            0,
            str.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        str.append(" ")
        str.append(context.getString(R.string.calorieBudgetFormat, calorieBudget))
        return str
    }

    private fun onLogsClick(view: View) {
        // Run the logs callback
        logsClickCallback.invoke()
    }

    /**
     * Built as a property initializer during construction; it is first read in onCreateViewHolder,
     * which runs only after construction.
     */
    private val logsClickListener = View.OnClickListener {
        this.onLogsClick(it)
    }

    class CalorieBudgetViewHolder(private val binding: ProgressStatusBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val viewLogsView: TextView = binding.tvViewLogs
        val caloriesView: TextView = binding.tvCal
        val progressBar: ProgressBar = binding.pbWorkout
    }
}

/*
 * Shows one row of seven donut progress rings, one for each day entry in a calories list. The
 * adapter always reports exactly one item. Its view holder sizes each day view to a square derived
 * from the screen width, and binding maps each child's view id to a list index.
 * setCaloriesConsumedList replaces the list and rebinds that single row.
 */
package app.dashboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.SevenStatsBinding
import com.github.lzyzsd.circleprogress.DonutProgress
import com.obvivio.basic.R
import com.obvivio.basic.dashboard.model.CaloriesConsumedWithDayModel
import kotlin.math.min

class WeekCaloriesAdapter constructor(private val context: Context) :
    RecyclerView.Adapter<WeekCaloriesAdapter.WeekCaloriesViewHolder>() {
    /**
     * Indices 0 to 6 match bottom_stat1 to bottom_stat7; entries past the seventh are never shown.
     */
    private val caloriesList: MutableList<CaloriesConsumedWithDayModel> = mutableListOf()
    private val weekViewPadding by lazy {
        context.resources.getDimensionPixelSize(R.dimen.week_view_padding)
    }
    /**
     * These lazy sizes are computed on first use and then kept for the life of the adapter. For
     * example, a width of 1080 px with 16 px padding gives 1048 px of content, and 1048 / 7 = 149
     * (integer division) minus 16 gives a 133 px square.
     */
    private val contentWidth by lazy {
        context.resources.displayMetrics.widthPixels - (weekViewPadding * 2)
    }
    private val daySquareSize by lazy {
        (contentWidth / 7) - weekViewPadding
    }


    /**
     * Any other child id gives -1, and getOrNull(-1) returns null, so that child is skipped when
     * binding.
     */
    private fun getDayIndex(view: View): Int {
        return when (view.id) {
            R.id.bottom_stat1 -> 0
            R.id.bottom_stat2 -> 1
            R.id.bottom_stat3 -> 2
            R.id.bottom_stat4 -> 3
            R.id.bottom_stat5 -> 4
            R.id.bottom_stat6 -> 5
            R.id.bottom_stat7 -> 6
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: WeekCaloriesViewHolder, position: Int) {
        val containerView = holder.itemView as ViewGroup
        for (i in 0 until containerView.childCount) {
            val childView = containerView.getChildAt(i)
            val index = getDayIndex(childView)
            // When there are fewer than seven entries, children past the end of the list keep
            // whatever label and progress they had before.
            caloriesList.getOrNull(index)?.run {
                childView.findViewById<TextView>(R.id.donutFrameLabelText).text = daySymbol
                childView.findViewById<DonutProgress>(R.id.donutFrameProgressRing)
                    .setProgress(min(getFoodCaloriesConsumptionProgress(), 100))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekCaloriesViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return WeekCaloriesViewHolder(SevenStatsBinding.inflate(layoutInflater, parent, false))
    }

    fun setCaloriesConsumedList(caloriesConsumedWithDayList: List<CaloriesConsumedWithDayModel>) {
        caloriesList.clear()
        caloriesList.addAll(caloriesConsumedWithDayList)
        // Position 0 is the only item, so refreshing it redraws the whole week.
        notifyItemChanged(0)
    }

    override fun getItemCount() = 1

    /**
     * Declared inner so that it can read daySquareSize from the adapter.
     */
    inner class WeekCaloriesViewHolder(
        binding: SevenStatsBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            with(binding) {
                setViewSize(bottomStat1.root, daySquareSize)
                setViewSize(bottomStat2.root, daySquareSize)
                setViewSize(bottomStat3.root, daySquareSize)
                setViewSize(bottomStat4.root, daySquareSize)
                setViewSize(bottomStat5.root, daySquareSize)
                setViewSize(bottomStat6.root, daySquareSize)
                setViewSize(bottomStat7.root, daySquareSize)
            }
        }

        /**
         * Assigning the layoutParams back makes the view lay out again at the new square size.
         */
        private fun setViewSize(v: View, size: Int) {
            val layoutParams = v.layoutParams
            layoutParams.width = size
            layoutParams.height = size
            v.layoutParams = layoutParams
        }
    }

}

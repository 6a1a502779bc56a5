/*
 * Feeds a RecyclerView with a single panel that draws a sleep bar chart and two weekly status
 * labels from one stored SleepProgress. Callers push data through setSleepData, and each bind
 * rebuilds the bars, the goal limit line and both labels from that value, so nothing appears until
 * data is set and a bind runs. The chart is configured once in SleepGraphViewHolder; this adapter
 * only supplies values, colors and the y-axis range on every bind.
 */
package sleep.track.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChartPanelBinding
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.obvivio.base.utils.DateUtils2
import kotlin.math.abs
import com.obvivio.basic.R
import app.sleep.data.SleepProgress
import app.sleep.tracker.getProgressPercent

class SleepGraphAdapter(
    context: Context,
    private val graphDayCount: Int
) : RecyclerView.Adapter<SleepGraphViewHolder>() {

    private val appContext = context
    private val inflater = LayoutInflater.from(context)
    private val barColorHigh = ContextCompat.getColor(context, R.color.h)
    private val barColorLow = ContextCompat.getColor(context, R.color.j)
    private val valueColor = ContextCompat.getColor(context, R.color.n)
    private val limitLineColor = ContextCompat.getColor(context, R.color.m)
    /**
     * Read in pixels; bindChart divides it by the screen density before using it as the limit line
     * label size.
     */
    private val limitLineWidth = context.resources.getDimension(R.dimen.d)
    private val valueFormatter = HourMinuteAxisFormatter(context)

    /**
     * Null until the first setSleepData call; every bind helper checks it and hides or skips its
     * view while it is null.
     */
    private var sleepData: SleepProgress? = null

    /**
     * With notify=false the data is only stored, and it appears on the next bind triggered some
     * other way.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setSleepData(data: SleepProgress, notify: Boolean) {
        sleepData = data
        if (notify) notifyDataSetChanged()
    }

    /**
     * The panel is a single item even while sleepData is null.
     */
    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SleepGraphViewHolder {
        val binding = ChartPanelBinding.inflate(inflater, parent, false)
        return SleepGraphViewHolder(binding, graphDayCount)
    }

    override fun onBindViewHolder(holder: SleepGraphViewHolder, position: Int) {
        bindChart(holder.chart)
        bindStatusTitle(holder.binding.statLabelTwo)
        bindStatusValue(holder.binding.statLabelThree)
    }

    /**
     * Picks one of two headings by the sign of lastWeekRemainingMinutes: a negative value uses Q4,
     * zero or positive uses P4. The heading is hidden when there is no weekly goal or when the
     * remaining minutes are exactly 0.
     */
    private fun bindStatusTitle(textView: TextView) {
        val data = sleepData
        if (data == null) {
            textView.isVisible = false
            return
        }
        val minutesRemaining = data.lastWeekRemainingMinutes
        textView.text = if (minutesRemaining < 0) {
            textView.context.getString(R.string.Q4)
        } else {
            textView.context.getString(R.string.P4)
        }

        val shouldShow = data.lastWeekTotalGoalHoursInMinutes != 0 &&
                minutesRemaining != 0
        textView.isVisible = shouldShow
    }

    /**
     * Formats the absolute value of the remaining minutes, so -90 and 90 give the same hours and
     * minutes; only the color and the K3 or L3 template carry the sign. Visibility uses the same
     * two conditions as bindStatusTitle, so title and value show or hide together.
     */
    private fun bindStatusValue(textView: TextView) {
        val data = sleepData
        if (data == null) {
            textView.isVisible = false
            return
        }
        val context = textView.context
        val moreSleepTextColor = ContextCompat.getColor(context, R.color.m)
        val lessSleepTextColor = ContextCompat.getColor(context, R.color.j)
        val minutesRemaining = data.lastWeekRemainingMinutes

        if (minutesRemaining < 0) {
            textView.setTextColor(moreSleepTextColor)
        } else {
            textView.setTextColor(lessSleepTextColor)
        }

        val resultTime = DateUtils2.getHourAndMinutes(abs(minutesRemaining))
        val hoursDisplay = resultTime.first
        val minutesDisplay = resultTime.second
        textView.text = if (minutesRemaining < 0) {
            context.getString(R.string.K3, hoursDisplay, minutesDisplay)
        } else {
            context.getString(R.string.L3, hoursDisplay, minutesDisplay)
        }

        val shouldShow = data.lastWeekTotalGoalHoursInMinutes != 0 &&
                minutesRemaining != 0
        textView.isVisible = shouldShow
    }

    /**
     * Builds one bar per day, with the bar height in total sleep minutes, and draws the daily goal
     * as a dashed limit line.
     */
    private fun bindChart(graph: BarChart) {
        val data = sleepData ?: return
        val progressList = data.progressList
        val pointValues = ArrayList<BarEntry>()
        val pointColors = ArrayList<Int>()

        // Without a full range of days the graph shows empty bars
        if (progressList.isEmpty() || progressList.size < graphDayCount) {
            // For example, with graphDayCount 7 and only 5 entries, seven zero bars are drawn and
            // the five entries are not plotted. With at least graphDayCount entries, every entry
            // is plotted, even past graphDayCount.
            repeat(graphDayCount) { index ->
                pointValues.add(BarEntry(index.toFloat(), 0f))
                pointColors.add(barColorHigh)
            }
        } else {
            progressList.forEachIndexed { index, progress ->
                val progressPercent = getProgressPercent(progress)
                val totalMinutes = DateUtils2.getTotalMinutesInInteger(
                    progress.getTotalHour(),
                    progress.getTotalMinute()
                )
                pointValues.add(BarEntry(index.toFloat(), totalMinutes.toFloat()))
                // A day below 100 percent of its goal gets barColorLow, and a day at or above it
                // gets barColorHigh; 99 gives low and 100 gives high.
                if (progressPercent < 100) {
                    pointColors.add(barColorLow)
                } else {
                    pointColors.add(barColorHigh)
                }
            }
        }

        // If the chart already holds a data set, it is updated in place and both the data and the
        // chart are told of the change; otherwise a new set is built. Highlighting is turned off
        // only when the set is first created.
        if (graph.data != null && graph.data!!.getDataSetCount() > 0) {
            val set1 = graph.data!!.getDataSetByIndex(0) as BarDataSet
            set1.setValues(pointValues)
            set1.setColors(pointColors)
            set1.setValueFormatter(valueFormatter)
            set1.setValueTextColor(valueColor)
            graph.data!!.notifyDataChanged()
            graph.notifyDataSetChanged()
        } else {
            val set1 = BarDataSet(pointValues, "").apply {
                setHighlightEnabled(false)
                setColors(pointColors)
                setValueFormatter(valueFormatter)
                setValueTextColor(valueColor)
            }
            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set1)
            val graphData = BarData(dataSets)
            graphData.setValueTextSize(10f)
            // Bar width is in x-axis units, so each bar fills half of the one-unit step between
            // indices.
            graphData.barWidth = 0.5f
            graph.data = graphData
        }

        val yAxisLeft = graph.axisLeft
        // Cleared first so that repeated binds replace the goal line instead of stacking another
        // one each time.
        yAxisLeft.removeAllLimitLines()
        val sleepGoal = DateUtils2.getTotalMinutesInInteger(data.dayGoalHours, data.dayGoalMinutes)
        val goalHoursMinutes = appContext.getString(
            R.string.E3,
            data.dayGoalHours,
            data.dayGoalMinutes
        )

        val llSleepGoal = LimitLine(sleepGoal.toFloat(), goalHoursMinutes).apply {
            lineColor = limitLineColor
            textColor = limitLineColor
            enableDashedLine(10f, 6f, 0f)
            labelPosition = LimitLine.LimitLabelPosition.LEFT_TOP
            // LimitLine takes its text size in density-independent units, so the pixel dimension
            // is divided back by the density.
            setTextSize(limitLineWidth / appContext.resources.displayMetrics.density)
        }

        // The y range runs from 0 to one and a half times the goal. With sleepGoal 480 the top is
        // 720, which puts the goal line at two thirds of the height.
        yAxisLeft.axisMinimum = 0f
        yAxisLeft.axisMaximum = (sleepGoal * 1.5).toFloat()
        yAxisLeft.addLimitLine(llSleepGoal)

        // At most seven x units are visible at once. The view then moves to the index of the last
        // progress entry so the latest days are in view.
        graph.setVisibleXRangeMaximum(7f)
        graph.moveViewToX((progressList.size - 1).toFloat())
    }
}

/*
 * Shows one CGM glucose line chart inside a RecyclerView that has at most one item. setData stores
 * the graph info and refreshes, and getItemCount reports one item only while readings exist. A new
 * holder configures the chart and installs CgmDetailedLineRenderer. Binding turns each reading
 * into minutes elapsed since the first reading and sets the renderer's gradient bounds from the
 * activity timestamps. The adapter keeps the latest holder so setEntryIcons can attach drawables
 * to plotted points without a rebind, and TimeAxisValueFormatter turns minute offsets back into
 * clock times.
 */
package glucose.chart

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.LineChartBinding
import app.cgm.CGMTagSummaryData as TagSummaryData
import app.cgm.renderer.CgmDetailedLineRenderer
import app.cgm.repo.CgmRepository
import app.cgm.repo.CgmUtils
import com.github.mikephil.charting.data.LineData
import chartformat.ChartValueFormatter
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.obvivio.basic.R
import dateformat.HmeDateFormat
import org.koin.java.KoinJavaComponent
import java.util.Date
import java.util.concurrent.TimeUnit

@SuppressLint("NotifyDataSetChanged")
@StabilityInferred(parameters = 0)
class GlucoseChartAdapter : RecyclerView.Adapter<GlucoseChartAdapter.ChartViewHolder>() {

    /**
     * While this is null, getItemCount is 0 and the accessors below fall back to 0 or an empty
     * list.
     */
    private var chartData: TagSummaryData.GraphInfo? = null
    /**
     * The last created or bound holder is kept so icons can be pushed to the chart without a rebind;
     * cleared when data goes null.
     */
    private var viewHolder: ChartViewHolder? = null

    /**
     * startTime reads activityEndTimestamp and endTime reads activityStartTimestamp; both are 0
     * without data.
     */
    private val startTime: Long get() = chartData?.activityEndTimestamp ?: 0
    private val endTime: Long get() = chartData?.activityStartTimestamp ?: 0
    /**
     * Koin injects this lazily, and its sensorSettings feed both the renderer and the axis setup.
     */
    private val settings: CgmRepository by KoinJavaComponent.inject(CgmRepository::class.java)
    private val glucoseValues: List<TagSummaryData.GlucoseValue>
        get() = chartData?.glucoseValues.orEmpty()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChartViewHolder {
        val binding = LineChartBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChartViewHolder(binding).apply {
            viewHolder = this
            // Runs once per created holder and installs the renderer that bind later casts to
            // CgmDetailedLineRenderer.
            configureChart()
        }
    }

    override fun onBindViewHolder(holder: ChartViewHolder, position: Int) {
        viewHolder = holder
        holder.bind()
    }

    /**
     * Passing null drops the held holder, so later setEntryIcons calls do nothing until a
     * holder is bound again.
     */
    fun setData(data: TagSummaryData.GraphInfo?) {
        this.chartData = data
        if (data == null) {
            viewHolder = null
        }
        notifyDataSetChanged()
    }

    fun setEntryIcons(data: Map<Float, Drawable?>) {
        viewHolder?.applyEntryIcons(data)
    }

    override fun getItemCount(): Int {
        // Yields one item for a non-empty reading list, and zero for null data or no readings.
        return if (!chartData?.glucoseValues.isNullOrEmpty()) 1 else 0
    }

    inner class ChartViewHolder(private val binding: LineChartBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            val chart = binding.chart
            // The cast depends on configureChart having already replaced the chart's renderer.
            val renderer = chart.renderer as CgmDetailedLineRenderer

            // Sorting by timestamp makes entries reach the data set in ascending x order.
            val sortedGlucoseValues = glucoseValues.sortedBy { it.cgmLogTimestamp }
            val firstReading = glucoseValues.getOrNull(0)
            // Every x value counts minutes from the first reading in the list as given, or from -1
            // when there is none.
            val startDate = firstReading?.cgmLogTimestamp ?: -1

            // Example: first reading at 10:00 and activityStartTimestamp at 10:15 gives a gradient
            // start of 15.0.
            renderer.setGradientStartX(startDate.getMinutes(endTime))
            renderer.setGradientEndX(startDate.getMinutes(startTime))

            // The formatter gets the same startDate, so axis labels reverse the getMinutes
            // offsets.
            chart.xAxis.valueFormatter = TimeAxisValueFormatter(startDate)
            val chartData = buildDataSet(startDate, sortedGlucoseValues)
            chart.data = chartData
            chart.axisLeft.apply {
                // Clearing any fixed minimum lets autoscaling and the detail axis setup pick the
                // lower bound again on each bind.
                resetAxisMinimum()
                setDrawLabels(true)
            }
            CgmUtils.configureDetailChartAxis(chart, settings.sensorSettings)
        }

        private fun buildDataSet(startDate: Long, glucoseValues: List<TagSummaryData.GlucoseValue>): LineData {
            val dataset = createDataSet()
            glucoseValues.forEach {
                // Example: a reading 90,000 ms after startDate is plotted at x = 1.5.
                val xValue = startDate.getMinutes(it.cgmLogTimestamp)
                dataset.addEntry(Entry(xValue, it.rawGlucoseValue.toFloat()))
            }
            return LineData(listOf(dataset))
        }

        private fun createDataSet(): LineDataSet {
            return LineDataSet(arrayListOf(), "").apply {
                setAxisDependency(YAxis.AxisDependency.LEFT)
                setDrawValues(false)
                setCircleRadius(6f)
                setCircleHoleRadius(3f)
                setLineWidth(3f)
                setCubicIntensity(0.1f)

                // With circles off, the circle radius and hole settings above have no visible
                // effect.
                setDrawCircles(false)
                setDrawCircleHole(true)
                setValueTextSize(12f)

                // dark gray
                setHighLightColor(-12303292)
                setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            }
        }

        // Minutes elapsed from this start timestamp to the given timestamp.
        private fun Long.getMinutes(timestamp: Long): Float {
            // A timestamp earlier than the start gives a negative offset.
            return (timestamp - this).toFloat() / TimeUnit.MINUTES.toMillis(1)
        }

        fun configureChart() {
            val chart = binding.chart
            chart.xAxis.apply {
                setPosition(XAxis.XAxisPosition.BOTTOM)
                setGranularityEnabled(true)
                // Axis labels are spaced at least 15 minutes apart.
                granularity = 15f
                // Pads the x range by 6 units before the first point and 24 after the last.
                spaceMax = 24f
                spaceMin = 6f
                setDrawGridLines(false)
                setDrawAxisLine(false)
                setDrawLimitLinesBehindData(false)
                setDrawLabels(true)
            }
            chart.axisLeft.apply {
                setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
                chart.xAxis.setGranularityEnabled(true)
                granularity = 20f
                xOffset = 16f
                setDrawGridLines(false)
                setDrawAxisLine(false)
                setDrawLimitLinesBehindData(false)
            }

            // Offsets are left, top, right and bottom in pixels, and the bottom one comes from a
            // dimension resource.
            chart.setViewPortOffsets(
                0f,
                50f,
                0f,
                chart.resources.getDimensionPixelSize(R.dimen.chartBottomOffset).toFloat()
            )
            chart.legend.isEnabled = false
            chart.description.isEnabled = false
            chart.animateX(500)
            chart.axisRight.isEnabled = false
            chart.setScaleYEnabled(false)
            chart.setScaleXEnabled(false)
            chart.setHighlightPerDragEnabled(false)
            // The y range is fitted to the points in view, since y scaling is disabled.
            chart.setAutoScaleMinMaxEnabled(true)

            val rendererColor = ContextCompat.getColor(chart.context, R.color.chartLineColor)
            chart.renderer = CgmDetailedLineRenderer(rendererColor, settings.sensorSettings, chart, chart.animator, chart.viewPortHandler)
        }


        fun applyEntryIcons(data: Map<Float, Drawable?>) {
            val chart = binding.chart
            // With no data there are no entries to receive icons.
            if (chart.isEmpty) return
            (chart.data as LineData).getDataSets().forEach { dataSet ->
                repeat(dataSet.getEntryCount()) { pos ->
                    val entry = dataSet.getEntryForIndex(pos)
                    // Icons are matched by exact float x in minutes, and entries whose x is not in
                    // the map get a null icon.
                    entry.icon = data[entry.x]
                }
            }
            chart.invalidate()
        }
    }

    @StabilityInferred(parameters = 0)
    class TimeAxisValueFormatter(private val startTime: Long) : ChartValueFormatter() {
        override fun formatValue(value: Float): String {
            // Example: startTime 10:00 and value 30.0 give 10:30, formatted with TIME_HH_MM_A.
            val timeStamp = toMillisecond(startTime, value)
            return HmeDateFormat.TIME_HH_MM_A.format(Date(timeStamp))
        }

        private fun toMillisecond(startTime: Long, minutes: Float): Long {
            return startTime + (minutes * TimeUnit.MINUTES.toMillis(1)).toLong()
        }
    }
}

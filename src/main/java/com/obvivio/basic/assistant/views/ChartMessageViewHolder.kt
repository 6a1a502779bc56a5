/*
 * Renders a line chart card from JSON in a message's native view, with optional Helpful / Not
 * helpful items in the long-press menu. bindMessage binds the common message, stores whether
 * rating is allowed, parses ChartData and sets the title. It then hands off to renderChart.
 * renderChart builds one line per label, and each data point supplies its date as x and its value
 * at that label's index as y. The holder is registered as its own context-menu creator, and
 * onCreateContextMenu reads the flag set by the latest bind.
 */
package com.obvivio.basic.assistant.views

import android.graphics.Color
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding3.ChartCardBinding
import assistant.followup.DateLabelFormatter
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.EntryXComparator
import com.obvivio.basic.R
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.model.ChartData
import json.GsonProvider
import java.security.SecureRandom
import java.util.Collections

// displays line chart
class ChartMessageViewHolder(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod
) :
    BaseMessageViewHolder<ChartCardBinding>(
        ChartCardBinding.inflate(layoutInflater, parent, false),
        linkMovement
    ) {

    /**
     * Long-pressing the card calls onCreateContextMenu below.
     */
    init {
        binding.root.setOnCreateContextMenuListener(this)
    }

    /**
     * Only used to colour lines beyond the palette, so those colours change on every render.
     */
    private val random = SecureRandom()
    /**
     * Palette indexed by label position; the first five lines get fixed colours.
     */
    private val chartColors = listOf(
        R.color.chart_line_primary,
        R.color.chart_line_secondary,
        R.color.chart_line_tertiary,
        R.color.chart_line_quaternary,
        R.color.chart_line_quinary
    )
    /**
     * Set on every bind and read when the menu opens, so it reflects the message currently shown.
     */
    private var contextMenuEnabled = true

    /**
     * Example: labels [A, B] with points {date 2000, perc [10, 20]} and {date 1000, perc [30,
     * 40]}. Line A becomes (1000, 30), (2000, 10) after sorting, line B becomes (1000, 40), (2000,
     * 20), and the minimum date is 1000.
     */
    private fun renderChart(chart: LineChart, chartData: ChartData) {
        val lineDataSets = ArrayList<ILineDataSet>()
        // Stays at Float.MAX_VALUE when no entries are built, for example when there are no
        // labels.
        var minDateMillis = Float.MAX_VALUE
        val labels = chartData.labels
        val noOfLabels = labels?.size ?: 0
        // Only an empty list hides the card; a null list leaves it visible.
        if (chartData.dataPoints?.isEmpty() == true) {
            binding.card.gone()
            return
        } else {
            binding.card.visible()
        }
        // With zero labels no line is added and the chart receives empty data.
        for (index in 0 until noOfLabels) {
            val pointsList = chartData.dataPoints
            if (pointsList.isNullOrEmpty()) continue

            val entries = ArrayList<Entry>()
            pointsList.forEach {
                val entry =
                    Entry(it.dateMillis?.toFloat() ?: 0f, it.perc?.get(index) ?: 0f)

                entries.add(entry)
            }

            //sort array for line chart to show it from earliest dated point to latest dated point
            Collections.sort(entries, EntryXComparator())

            // The minimum is taken across all lines, not per line.
            entries.forEach {
                if (it.x < minDateMillis) minDateMillis = it.x
            }

            val dataSet = LineDataSet(entries, labels?.get(index))

            dataSet.g1(2.5f)
            dataSet.m1(4f)

            // For example, index 2 uses the third palette colour, while index 6 gets a random
            // opaque colour.
            val lineColor: Int = if (index < chartColors.size) {
                ContextCompat.getColor(context, chartColors[index])
            } else {
                Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256))
            }

            dataSet.O0(lineColor)
            dataSet.i1(lineColor)
            dataSet.u(false)
            // With a single line, the area under it is filled, and the legend is hidden further
            // down.
            if (noOfLabels == 1) {
                dataSet.e1(true)
                dataSet.f1(ContextCompat.getColor(context, R.color.chart_fill))
            }

            lineDataSets.add(dataSet)
        }

        //then adding the data points to the chart
        val data = LineData(lineDataSets)
        chart.data = data

        // The formatter receives the earliest x across all lines.
        val valueFormatter = DateLabelFormatter(minDateMillis.toLong())
        chart.xAxis.setValueFormatter(valueFormatter)
        chart.xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)

        chart.axisLeft.setValueFormatter(PercentValueFormatter())
        chart.setDrawGridBackground(false)
        chart.description.setEnabled(false)
        chart.legend.setEnabled(noOfLabels != 1)
        chart.axisRight.setEnabled(false)
        chart.setTouchEnabled(false)
        chart.invalidate()
    }

    class PercentValueFormatter() : ValueFormatter() {

        /**
         * toInt truncates toward zero, so 12.7 shows as "12%" and -0.5 shows as "0%".
         */
        override fun getFormattedValue(value: Float): String {
            return "${value.toInt()}%"
        }
    }

    override fun onCreateContextMenu(
        menu: ContextMenu?,
        v: View?,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        // The rating items are appended after whatever the superclass adds, and only for messages
        // that allow rating.
        super.onCreateContextMenu(menu, v, menuInfo)
        if (!contextMenuEnabled) return
        menu?.add(
            Menu.NONE, R.id.menu_helpful,
            Menu.NONE,
            R.string.helpful
        )
        menu?.add(Menu.NONE, R.id.menu_not_helpful, Menu.NONE, R.string.not_helpful)
    }

    override fun bindMessage(
        message: MessageUIModel,
        prevMessage: MessageUIModel?,
        isLastMessage: Boolean
    ) {
        bindCommonMessage(binding.viewAssistantMsg, message)
        // Must be set before the parse below, because a failed parse returns early.
        contextMenuEnabled = message.shouldShowRating
        val messageExtras = message.messageExtras
        val actionableData = messageExtras?.extras?.nativeView
        val chartData = try {
            GsonProvider.gson.fromJson(
                actionableData?.parameters, ChartData::class.java
            )
        } catch (e: Exception) {
            // On a bad payload the card is hidden and the title keeps whatever the previous bind
            // set.
            binding.card.gone()
            return
        }

        // The title is shown when present and hidden when empty.
        if (!TextUtils.isEmpty(chartData.title)) {
            binding.title.visible()
            binding.title.text = chartData.title
        } else {
            binding.title.gone()
        }

        // Runs after the title so the card visibility chosen in renderChart is the final state.
        renderChart(binding.chart, chartData)
    }

    /**
     * Toggles only the header of the embedded assistant message view.
     */
    override fun setRootVisible(show: Boolean) {
        if (show) {
            binding.viewAssistantMsg.header.root.visible()
        } else {
            binding.viewAssistantMsg.header.root.gone()
        }
    }

}

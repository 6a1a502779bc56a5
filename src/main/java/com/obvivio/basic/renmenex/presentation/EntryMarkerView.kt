/*
 * Fills the chart's highlight popup for a selected entry. It shows the y value with the unit and,
 * when the entry's x is in the entry map, that entry's readable date and, for type 2 entries, its
 * note.
 */
package com.obvivio.basic.renmenex.presentation

import android.content.Context
import android.view.View
import android.widget.TextView
import chart.ChartEntryInfo
import com.github.mikephil.charting.data.Entry
import com.obvivio.basic.R
import com.obvivio.basic.utils.CalendarUtils
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.highlight.Highlight

class EntryMarkerView(
    context: Context,
    private val unit: String,
    private val entryMap: Map<Float, ChartEntryInfo>?
) : MarkerView(context, R.layout.hl_popup_chart_marker) {

    private var valueText: TextView? = findViewById(R.id.tv_value)
    private var dateText: TextView? = findViewById(R.id.tv_date)
    private var noteText: TextView? = findViewById(R.id.tv_note)

    override fun refreshContent(entry: Entry?, highlight: Highlight?) {
        entry?.let {
            valueText?.text = it.y.toString() + " " + unit
            entryMap?.let { m ->
                if (m.containsKey(it.x)) {
                    val entryInfo = m[it.x]
                    dateText?.text = CalendarUtils.getDateInReadableFormat(entryInfo?.date)
                    // Only entries of type 2 carry a note
                    when (entryInfo?.type) {
                        2 -> {
                            noteText?.visibility = View.VISIBLE
                            noteText?.text =
                                context.getString(R.string.note_placeholder, entryInfo?.note)
                        }
                        else -> {
                            noteText?.visibility = View.GONE
                        }
                    }
                }
            }
        }
        // Called last, after the text is set, so the base marker works with the updated content.
        super.refreshContent(entry, highlight)
    }
}

/*
 * Shows the highlighted chart entry's y value in a marker inflated from its own layout.
 */
package app.chart

import android.content.Context
import android.widget.TextView
import com.obvivio.basic.R
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.highlight.Highlight

class ChartMarkerView(context: Context) : MarkerView(context, R.layout.chartMarkerView) {
    private var valueText: TextView? = findViewById(R.id.markerValueText)

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        if (e != null) {
            valueText?.text = e.y.toString()
        }
        // The base call comes after the text is set so the marker is measured and laid out for the
        // new value.
        super.refreshContent(e, highlight)
    }
}

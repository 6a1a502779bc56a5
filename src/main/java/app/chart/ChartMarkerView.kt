package app.chart

import android.content.Context
import android.widget.TextView
import com.obvivio.basic.R.layout as LayoutRes2
import com.obvivio.basic.R.id as ViewIds
import com.github.mikephil.charting.data.Entry
import s6.e_2
import v6.d_2

/**
 * Marker view for chart highlights; shows the highlighted entry's value as plain text.
 */
class ChartMarkerView(context: Context) : e_2(context, LayoutRes2.chartMarkerView) {
    private var valueText: TextView? = findViewById(ViewIds.markerValueText)

    override fun b(e: Entry?, highlight: d_2?) {
        if (e != null) {
            // A null entry keeps the previous text, but the base call still runs.
            valueText?.text = e.c().toString()
        }
        super.b(e, highlight)
    }
}

/*
 * Gives CgmFillRenderer the boundary line for a fill: entries is a new mutable list of the
 * boundary data set's values, or null when no boundary set was given.
 */
package app.cgm.renderer

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

/**
 * Fill formatter whose [entries] are used as the boundary of the filled area.
 */
class CgmFillFormatter @JvmOverloads constructor(
    private val boundaryDataSet: ILineDataSet? = null
) : IFillFormatter {

    override fun getFillLinePosition(
        dataSet: ILineDataSet,
        dataProvider: LineDataProvider
    ): Float {
        // A fixed fill line at zero; CgmFillRenderer uses entries rather than this value.
        return 0.0f
    }

    val entries: MutableList<Entry>?
        get() {
            // The cast throws ClassCastException if the boundary set is not a LineDataSet.
            return boundaryDataSet?.let {
                (it as LineDataSet).getValues().toMutableList()
            }
        }
}

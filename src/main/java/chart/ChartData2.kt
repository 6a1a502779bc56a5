package chart

import com.github.mikephil.charting.data.Entry

/**
 * One measurement chart: its points and, keyed by each point's x value, what the point stands for
 * (ChartEntryInfo). Both stay null until the mapper fills them.
 */
class ChartData2 {
    private var entryList: List<Entry>? = null
    private var entryInfo: Map<Float, ChartEntryInfo>? = null

    val entries: List<Entry>?
        get() = entryList

    val entryMap: Map<Float, ChartEntryInfo>?
        get() = entryInfo

    fun setEntries(entries: List<Entry>) {
        entryList = entries
    }

    fun setEntryInfo(entryInfo: Map<Float, ChartEntryInfo>) {
        this.entryInfo = entryInfo
    }
}

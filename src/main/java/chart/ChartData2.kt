package chart

import com.github.mikephil.charting.data.Entry

/**
 * A chart's points and, keyed by each point's x, the log it stands for; both stay null until set.
 */
class ChartData2 {

    private var entryList: List<Entry>? = null
    private var entryInfoMap: Map<Float, ChartEntryInfo>? = null

    val entries: List<Entry>?
        get() = entryList

    val entryMap: Map<Float, ChartEntryInfo>?
        get() = entryInfoMap

    fun setEntries(entries: List<Entry>) {
        entryList = entries
    }

    fun setEntryInfo(entryInfo: Map<Float, ChartEntryInfo>) {
        entryInfoMap = entryInfo
    }
}

package chart

/**
 * What one chart point stands for: its log's id, the date it was logged and the unit of its value;
 * entries of type 2 carry a note that the chart's marker shows.
 */
data class ChartEntryInfo(
    val id: Long,
    val date: String,
    val unit: String?,
    val type: Int = 0,
    val note: String? = null,
)

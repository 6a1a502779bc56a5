package chart

/**
 * What one chart point stands for: its log's id, the date it was logged and the unit of its value.
 */
data class ChartEntryInfo(
    val id: Long,
    val date: String,
    val unit: String?,
)

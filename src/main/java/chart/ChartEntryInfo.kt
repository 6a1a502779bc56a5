package chart

/**
 * What one chart point stands for: its log's id and date, the unit it was logged in, and, for a
 * log of type 2, the note written with it.
 */
class ChartEntryInfo(
    val id: Long,
    val date: String?,
    val unit: String?,
) {
    var type: Int = 0
    var note: String? = null
}

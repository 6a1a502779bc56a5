package offsethistory

/**
 * One glucose offset the user set: the offset value, when it was set, and that time as shown.
 */
data class OffsetHistoryItem(
    val offsetValue: Int,
    val timestamp: Long,
    val formattedTime: String
)

package messagelist

/**
 * When a message's footer (time and status) is shown in the list.
 */
sealed class MessageFooterVisibility {

    /** Every message shows its footer. */
    object Always : MessageFooterVisibility()

    /** No message shows its footer. */
    object Never : MessageFooterVisibility()

    /** Only the last message of a group shows its footer. */
    object LastInGroup : MessageFooterVisibility()

    /** A footer is shown where the next message comes later than [timeDifferenceMillis]. */
    data class TimeGap(val timeDifferenceMillis: Long = 60_000L) : MessageFooterVisibility() {
        fun millis(): Long = timeDifferenceMillis
    }
}

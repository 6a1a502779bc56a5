/*
 * UI model pairing a CGM offset with its timestamp and display text.
 */
package cgm.ui

data class CgmOffsetUiData internal constructor(
    val offsetValue: Int,
    val createdDateTimestamp: Long,
    val dateDisplayText: String?
)

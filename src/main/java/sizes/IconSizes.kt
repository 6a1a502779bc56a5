package sizes

import androidx.compose.ui.unit.dp

/** Icon sizes of the fasting screens (the IF home), the project's own fill of the names its callers give. */
object IconSizes {
    val actionIcon = 24.dp
    val bulletIcon = 16.dp
    val ctaIcon = 40.dp
    val statsIcon = 48.dp
    val tipIcon = 48.dp
    /** The dots of the busy indicator a button shows while it waits (the returning-user profile's continue). */
    val dotIndicator = 12.dp
}

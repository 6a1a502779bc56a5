/*
 * Holds the display data for one tracker card and presents it through TrackerCardItem. Most of the
 * interface is served by getters that forward to differently named constructor properties, so
 * equality and copy() depend only on the constructor values.
 */
package app.dashboard.items

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import com.obvivio.new_gen.dashboard.trackers.Tracker

/**
 * These annotations tell Compose an instance never changes, so it can skip recomposing when it
 * receives an equal instance.
 */
@Immutable
@Stable
data class TrackerDataCommon(
    val trackerId: Tracker,
    val trackerDeeplink : String,
    val trackerName: String,
    val displayText: AnnotatedString,
    override val progress: Float,
    override val color: Color,
    @DrawableRes val painterIcon: Int,
    override val iconUrl: String? = null,
    val showGratification: Boolean,
    val showSyncIcon: Boolean = false,
) : TrackerCardItem {
    override val tracker: Tracker
        get() = trackerId
    override val title: String
        get() = trackerDeeplink
    override val subtitle: String
        get() = trackerName
    override val annotatedLabel: AnnotatedString
        get() = displayText
    override val isExpanded: Boolean
        get() = showGratification
    override val iconRes: Int
        get() = painterIcon
    override val isSelected: Boolean
        get() = showSyncIcon
}

/*
 * Holds what the dashboard's weight tracker card shows and maps it onto the TrackerCardItem
 * contract, with fixed values for the icon, selection and tracker type. empty() supplies a blank
 * instance.
 */
package app.dashboard.items

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import com.obvivio.basic.R
import com.obvivio.new_gen.dashboard.trackers.Tracker
import richtext.toAnnotatedString

@Immutable
@Stable
data class WeightTrackerData(
    val trackerName: String,
    val trackerDeeplink: String,
    val displayText: AnnotatedString,
    override val progress: Float,
    override val color: Color,
    val showGratification: Boolean,
    val trackerInfoFooter: String,
    val isGoalDone: Boolean,
    val isGoalSet: Boolean
) : TrackerCardItem {

    /**
     * The card label is the display text itself, with no further formatting applied here.
     */
    override val annotatedLabel: AnnotatedString get() = displayText
    /**
     * Expansion follows showGratification, so the card is expanded exactly when gratification is
     * shown.
     */
    override val isExpanded: Boolean get() = showGratification
    /**
     * Title returns trackerDeeplink, and subtitle below returns trackerName, not the other way
     * round.
     */
    override val title: String get() = trackerDeeplink
    override val subtitle: String get() = trackerName
    /**
     * The icon is always the bundled weight drawable, and iconUrl is always null, so no remote
     * image is used for this card.
     */
    override val iconRes: Int get() = R.drawable.weight
    override val isSelected: Boolean get() = false
    override val iconUrl: String? get() = null
    override val tracker: Tracker get() = Tracker.WEIGHT

    companion object {
        /**
         * Blank placeholder: empty strings, zero progress, white colour, and no goal set or done.
         */
        fun empty() = WeightTrackerData(
            trackerName = "",
            trackerDeeplink = "",
            displayText = "".toAnnotatedString(),
            progress = 0f,
            color = Color.White,
            showGratification = false,
            trackerInfoFooter = "",
            isGoalDone = false,
            isGoalSet = false
        )
    }
}

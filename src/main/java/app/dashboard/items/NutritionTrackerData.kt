/*
 * Immutable UI state for one nutrition tracker card, which meets TrackerCardItem by mapping its
 * own fields onto the card members. Macro breakdown (Pfcf), three CTA slots, snap info and a
 * button stack are nullable or defaulted, so callers set only what applies.
 */
package app.dashboard.items

import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import app.dashboard.model3.ButtonStackUiData
import app.dashboard.model3.SnapInfoUiData
import com.obvivio.new_gen.dashboard.trackers.Tracker
import kotlinx.collections.immutable.ImmutableList
import app.dashboard.items.Cta as ColorCta
import app.dashboard.items.Cta2 as BrushedCta

/**
 * Both annotations tell Compose that instances do not change after construction, so with
 * data-class equality it can skip recomposing when an equal instance arrives.
 */
@Stable
@Immutable
data class NutritionTrackerData(
    val trackerId: Tracker,
    val trackerDeeplink: String,
    val trackerName: String,
    val displayText: AnnotatedString,
    override val progress: Float,
    override val color: Color,
    @DrawableRes val painterIcon: Int,
    override val iconUrl: String? = null,
    val showGratification: Boolean,
    val showSyncIcon: Boolean = false,
    val elsaLorDeeplink: String? = null,
    val snapEnabled: Boolean = false,
    val snapDeeplink: String? = null,
    val progressText: String?,
    val pfcf: Pfcf? = null,
    val pfcfFreemiumLocked: Boolean,
    val topCta: ColorCta? = null,
    val middleCta: ColorCta? = null,
    val bottomCta: ColorCta? = null,
    val fastingEnabled: Boolean,
    val pfcfCTEventToFire: String? = null,
    val snapInfoUiData: SnapInfoUiData? = null,
    val buttonStack: ImmutableList<ButtonStackUiData>? = null,
) : TrackerCardItem {
    // The card members read as the built tracker cards' (TrackerDataCommon) read them.
    override val tracker: Tracker get() = trackerId
    /**
     * Each override is a getter with no backing field, so it tracks the constructor value and
     * stays out of equals, hashCode and copy.
     */
    override val title: String get() = trackerDeeplink
    override val subtitle: String get() = trackerName
    override val annotatedLabel: AnnotatedString get() = displayText
    override val isExpanded: Boolean get() = showGratification
    override val iconRes: Int get() = painterIcon
    override val isSelected: Boolean get() = showSyncIcon


    /**
     * One macro row: progressPercentage is preformatted text, and indicatorProgress is the bar
     * fill annotated to 0..1, for example 0.25 for a quarter.
     */
    data class Macro(
        val progressPercentage: String,
        @FloatRange(0.0, 1.0) val indicatorProgress: Float,
        val progressColor: Color,
    )

    /**
     * Four macros plus lock state; lockedCta takes the brushed Cta2 through the BrushedCta alias,
     * unlike the card's ColorCta slots.
     */
    @Immutable
    @Stable
    data class Pfcf(
        val protein: Macro,
        val carbs: Macro,
        val fats: Macro,
        val fibre: Macro,
        val locked: Boolean,
        val lockedCta: BrushedCta?,
        val freemiumTag: FreemiumTag?,
        val freemiumType: String?,
    )
}

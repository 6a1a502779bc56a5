/*
 * Holds the immutable data for one timeline card. Shared header and display fields sit at the top
 * level, alongside optional insight and freemium sections. The card-specific body goes in content
 * as any TimelineItem. The top-level and insight CTAs use ColorCta, while Freemium uses
 * BrushedCta.
 */
package app.timeline2

import androidx.compose.ui.graphics.Color
import app.dashboard.items.Cta2 as BrushedCta
import app.dashboard.items.Cta as ColorCta

data class Timeline(
    val headerIcon: String,
    val themeColor: Color,
    val displayTime: String,
    val insightVisible: Boolean,
    val deeplink: String?,
    val logTime: Long?,
    val cardType: String,
    val timelineId: String,
    val cardName: String,
    val info: String,
    val description: String,
    val insight: Insight?,
    val freemium: Freemium?,
    val cta: ColorCta?,
    val content: TimelineItem
) {
    /**
     * isGenerating is stored apart from text, and ctas may be null, meaning no insight actions.
     */
    data class Insight(
        val isGenerating: Boolean,
        val text: String,
        val ctas: app.collections.immutable.ImmutableList2<ColorCta>?
    )

    /**
     * locked is nullable, so it can be unknown regardless of isEligible.
     */
    data class Freemium(
        val isEligible: Boolean,
        val locked: Boolean?,
        val title: String,
        val cta: BrushedCta?,
        val ctType: String?,
        val userTypeString: String?
    )
}

/*
 * Shows a locked freemium timeline card: the entry's title, a locked placeholder overlay and, when
 * the entry has a call to action, a button. The view event is logged when the card enters
 * composition. A click logs a second event with the same card fields, then passes the call to
 * action's deeplink, if it has one, to the caller.
 */
package com.obvivio.new_gen.timeline.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.timeline.TimelineAnalytics
import app.dashboard.items.BrushedCta
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import app.ui.components.LockedCtaButton
import overlay.LockedOverlay
import timeline.ui.TimelineInsightLockedSingletons
import analytics2.SpacingTokens
import app.timeline2.TimelineEntry

@Composable
fun InsightLockedViewContent(
    data: TimelineEntry.Freemium,
    cardType: String,
    insightVisible: Boolean,
    onDeeplinkClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on Unit, so recomposition does not re-send the view event and it reuses the first
    // composition's cardType and insightVisible values; leaving and re-entering composition sends
    // it again.
    LaunchedEffect(Unit) {
        TimelineAnalytics.trackCardAction(
            "freemium_locked_state_viewed",
            cardType = cardType,
            isVisible = insightVisible,
            isLocked = data.locked,
            isEligible = data.isEligible,
        )
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacing8),
        horizontalAlignment = Alignment.Start
    ) {

        text(data.title, style = BrewTheme.typography.cardTitle, weight = BrewTheme.fontWeight.emphasis, color = BrewTheme.colors.textPrimary)

        LockedOverlay(
            modifier = Modifier.fillMaxWidth(),
            placeholder = TimelineInsightLockedSingletons.lockedPlaceholder
        )

        // Without a call to action no button is drawn, so the card offers no click path.
        data.cta?.let { cta ->
            LockedCtaButton(
                ctaText = cta,
                onClick = {
                    trackLockedClick(
                        cardType, insightVisible, data, cta, onDeeplinkClick
                    )
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

private fun trackLockedClick(
    cardType: String,
    insightVisible: Boolean,
    data: TimelineEntry.Freemium,
    cta: BrushedCta,
    onDeeplinkClick: (String) -> Unit
) {
    // The click is logged before the deeplink check, so it is recorded even when the call to
    // action has no deeplink.
    TimelineAnalytics.trackCardAction(
        "freemium_locked_state_click",
        cardType = cardType,
        isVisible = insightVisible,
        isLocked = data.locked,
        isEligible = data.isEligible,
    )

    // A null deeplink ends the click after logging, and onDeeplinkClick is not called.
    cta.deeplink?.let { dl ->
        onDeeplinkClick(dl)
    }
}

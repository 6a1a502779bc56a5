/*
 * Renders a freemium card from a FaDataGroup: an optional tag, a title, a blurred subtitle and an
 * optional locked call-to-action button. Tapping the button first reports an event through
 * EventTracker, then passes the CTA's deeplink, if any, to openDeeplink.
 */
package com.obvivio.new_gen.active_choices.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.obvivio.brew.Text
import com.obvivio.new_gen.components.FreemiumTagContent
import com.obvivio.new_gen.components.LockedCtaButton
import com.obvivio.new_gen.components.blur.Blur
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.base.utils.EventTracker
import n50.Spacing
import nd0.DietPlanRepository

@Composable
fun DalvaTroFreemiumContent(
    state: DietPlanRepository.FaDataGroup,
    openDeeplink: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.horizontalPadding),
        verticalArrangement = Arrangement.spacedBy(Spacing.itemSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        // The tag appears only when tag() is non-null; otherwise the column starts with the title.
        state.tag()?.let {
            FreemiumTagContent(it)
        }
        Text(
            text = state.title(),
            style = AppTheme.typography.body,
            color = AppTheme.colors.primary,
            fontWeight = AppTheme.fontWeights.semiBold,
            modifier = Modifier.fillMaxWidth(),
        )
        // Only the subtitle sits inside Blur; the title and button are drawn unblurred.
        Blur {
            Text(
                text = state.subtitle(),
                style = AppTheme.typography.caption,
                color = AppTheme.colors.secondary,
                fontWeight = AppTheme.fontWeights.semiBold,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Spacing.padding),
            )
        }
        // When cta() is null the card has no button and no click handling.
        state.cta()?.let {
            // The event is tracked before the deeplink opens, so a CTA whose deeplink is null
            // still records the event but opens nothing.
            LockedCtaButton(
                text = it,
                onClick = {
                    EventTracker.track(
                        true,
                        -1,
                        it.eventName(),
                        "",
                        state.source(),
                        state.screen()
                    )
                    it.deeplink()?.let(openDeeplink)
                },
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

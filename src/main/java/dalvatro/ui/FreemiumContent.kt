/*
 * Renders the freemium hook as a start-aligned column: an optional tag, the title, a subtitle
 * under a Blur with an overlay colour, and an optional locked CTA button. When the CTA is clicked,
 * a click is logged to NextGenAnalytics first, with checkIn fixed at -1, an empty status, and the
 * CTA text, freemium type and user type from the state. The CTA deeplink is then passed to
 * openDeeplink. If cta is null, no button is shown. If only its deeplink is null, the click is
 * still logged but nothing opens.
 */
package dalvatro.ui

import dalvatro.HookState
import analytics2.NextGenAnalytics
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme3.ExtendedColors
import app.ui.components.LockedCtaButton
import app.ui.components.freemiumTag
import com.obvivio.new_gen.components.blur.Blur
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import ui.sizes.GapSizes

/** Freemium state: tag, title, blurred subtitle, locked CTA button. */
@Composable
fun DalvaTroFreemiumContent(
    state: HookState.FreemiumState,
    openDeeplink: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, then full width and 16 horizontal padding. Children
    // are spaced 8 apart.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = GapSizes.instance.size16),
        verticalArrangement = Arrangement.spacedBy(GapSizes.instance.size8),
        horizontalAlignment = Alignment.Start,
    ) {
        // A null tag emits nothing, and spacedBy only spaces emitted children, so no empty gap is
        // left above the title.
        state.tag?.freemiumTag()

        // The title is semi-bold in the theme text colour and is never blurred.
        text(
            text = state.title,
            modifier = Modifier.fillMaxWidth(),
            color = BrewTheme.colors.textColor,
            fontWeight = BrewTheme.fontWeights.semiBold,
            style = BrewTheme.typography.titleStyle,
        )

        // Subtitle inside a blurred box
        Blur(
            overlayColor = ExtendedColors.instance.extraColor28,
        ) {
            // The 4 padding inside the Blur keeps the overlay slightly larger than the text on
            // every side.
            text(
                text = state.subtitle,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(GapSizes.instance.size4),
                color = BrewTheme.colors.subtitleColor,
                fontWeight = BrewTheme.fontWeights.semiBold,
                style = BrewTheme.typography.subtitleStyle,
            )
        }

        // Locked CTA button
        state.cta?.let { cta ->
            LockedCtaButton(
                cta = cta,
                onClick = {
                    NextGenAnalytics.trackDalvaTroClick(
                        clicked = true,
                        checkIn = -1,
                        hookMessage = cta.text,
                        status = "",
                        freemiumType = state.freemiumType,
                        userType = state.userTypeString,
                    )
                    cta.deeplink?.let(openDeeplink)
                },
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

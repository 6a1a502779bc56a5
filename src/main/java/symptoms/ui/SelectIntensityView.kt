/*
 * Renders a stateless picker of three symptom intensities, each shown as a colored circle with an
 * emoji and a label underneath. SelectIntensityView lays out one IntensityOption per level, marks
 * the option whose level equals the passed intensity as selected, and forwards taps through
 * onIntensitySelected. It keeps no state of its own, so the caller must store the choice and pass
 * it back for the highlight to move. A null intensity leaves every option unselected.
 */
package symptoms.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.obvivio.basic.R

import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import com.obvivio.trackers.symptoms.ui.SymptomIntensity

/**
 * Selection comes only from comparing intensity with each of the three levels, and tapping any
 * option, including the one already selected, calls onIntensitySelected again.
 */
@Composable
fun SelectIntensityView(
    modifier: Modifier = Modifier,
    onIntensitySelected: (SymptomIntensity) -> Unit,
    intensity: SymptomIntensity? = null,
) {
    // The options sit in a full-width rounded panel at least 140.dp tall. SpaceEvenly gives them
    // equal gaps, and vertical centering keeps them aligned when the panel grows past its minimum
    // height.
    Row(
        modifier
            .fillMaxWidth()
            .heightIn(min = 140.dp)
            .background(
                color = BrewColorPalette.palette20,
                shape = BrewTheme.shapes.medium,
            ),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each option gets its level twice: once to work out selected, and once as the value
        // reported back on click.
        IntensityOption(
            selected = intensity == SymptomIntensity.MILD,
            color = SymptomColors.mildColor,
            emoji = "\uD83D\uDE10",
            label = stringResource(
                R.string.mildIntensity
            ),
            intensity = SymptomIntensity.MILD,
            onIntensitySelected = onIntensitySelected
        )

        IntensityOption(
            selected = intensity == SymptomIntensity.MODERATE,
            color = SymptomColors.moderateColor,
            emoji = "\uD83D\uDE41",
            label = stringResource(
                R.string.moderateIntensity
            ),
            intensity = SymptomIntensity.MODERATE,
            onIntensitySelected = onIntensitySelected
        )

        IntensityOption(
            selected = intensity == SymptomIntensity.SEVERE,
            color = SymptomColors.severeColor,
            emoji = "\uD83D\uDE23",
            label = stringResource(
                R.string.severeIntensity
            ),
            intensity = SymptomIntensity.SEVERE,
            onIntensitySelected = onIntensitySelected
        )
    }
}

@Suppress("LongParameterList")
@Composable
private fun IntensityOption(
    selected: Boolean,
    color: Color,
    emoji: String,
    label: String,
    intensity: SymptomIntensity,
    onIntensitySelected: (SymptomIntensity) -> Unit,
) {
    // The border width animates to 2.dp when selected and back to the unselected width otherwise,
    // so the ring changes smoothly instead of jumping when the caller passes a new intensity.
    val border by animateDpAsState(
        if (selected) 2.dp else (-1).dp,
        label = "Border Animation"
    )
    // The interaction source is remembered so it survives recomposition. It is passed together
    // with indication = null, so taps show no ripple, and the selection ring and badge are the
    // only feedback.
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = {
                onIntensitySelected(intensity)
            }
        ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(contentAlignment = Alignment.Center) {
            // This is the 80.dp base circle. Clipping to CircleShape before the background keeps
            // the fill round, and the animated border is drawn on the same circle shape.
            Box(
                Modifier
                    .size(80.dp)
                    .clip(CircleShape)
                    .background(color)
                    .border(border, BrewColorPalette.palette17, CircleShape)
            )
            // The emoji is layered on top of the circle and centered by the enclosing Box.
            Box(contentAlignment = Alignment.Center) {
                text(
                    text = emoji,
                    modifier = Modifier,
                    style = BrewTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center
                )
            }
            // The badge exists only while the option is selected. It is a 20.dp dot aligned to the
            // top-end corner of the circle's box and holds a 12.dp white icon.
            if (selected)
                Box(
                    Modifier
                        .size(20.dp)
                        .clip(CircleShape)
                        .background(BrewColorPalette.palette17)
                        .align(Alignment.TopEnd),
                    contentAlignment = Alignment.Center
                ) {
                    AppIcon.Icon(
                        painter = painterResource(
                            R.drawable.selectedIcon
                        ),
                        contentDescription = "Selected",
                        modifier = Modifier.size(12.dp),
                        tint = Color.White
                    )
                }
        }
        // An 8.dp gap separates the circle from its label.
        Spacer(Modifier.height(8.dp))
        text(
            text = label,
            style = BrewTheme.typography.bodySmall,
            color = BrewTheme.colors.textSecondary,
            fontWeight = BrewTheme.fontWeight.medium
        )
    }
}

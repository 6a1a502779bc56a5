/*
 * Renders a status screen: a centred column with an icon, title text and the
 * coach-with-appointment card, and a full-width button pinned to the bottom. The Box stacks the
 * column and the button in the same area. The column's trailing 80dp spacer lifts the centred
 * content so it sits above the button. The button text comes from a string resource through the
 * local context, while the title is passed in.
 */
package zenrovia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.ButtonDefaults
import com.obvivio.brew.buttonSurface as ButtonSurface
import com.obvivio.brew.text
import ui.sizes.GapSizes

@Composable
@Suppress("unused", "LongParameterList")
fun USRalriTixStatusView(
    modifier: Modifier,
    title: String,
    icon: Painter,
    details: CoachAppointmentCard,
    onButtonClick: () -> Unit = {},
    onCoachClick: () -> Unit = {},
) {
    // The context is read during composition, so the button label follows the current
    // configuration's resources.
    val context = LocalContext.current
    // Padding is applied after fillMaxSize, so the size24 bottom inset also raises the
    // bottom-aligned button off the edge.
    Box(
        modifier = modifier.fillMaxSize().padding(bottom = GapSizes.size24),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Padding after size(150.dp) is taken from inside the 150dp, so the drawn icon is
            // shorter by size16. Color.Unspecified keeps the painter's own colours.
            AppIcon(
                painter = icon,
                contentDescription = null,
                modifier =
                    Modifier
                        .size(150.dp)
                        .padding(bottom = GapSizes.size16),
                tint = Color.Unspecified,
            )
            text(
                text = title,
                style = BrewTheme.typography.body,
                weight = BrewTheme.fontWeight.regular,
                color = BrewTheme.colors.text,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.size(32.dp))
            CoachWithAppointmentDetails(uiData = details, onClick = onCoachClick)
            // This spacer gives the centred column space below it, so the content stays clear of
            // the overlaid button.
            Spacer(modifier = Modifier.size(80.dp))
        }
        // align(BottomCenter) is only available inside BoxScope. It places the button over the
        // column at the bottom, not in sequence after it.
        ButtonSurface(
            onClick = onButtonClick,
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        ) {
            text(text = context.getString(R.string.bookingStatusButtonText))
        }
    }
}

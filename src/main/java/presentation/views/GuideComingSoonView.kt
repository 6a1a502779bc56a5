/*
 * Builds a full-screen placeholder page telling the user a guide is not available yet, with a back
 * button pinned to the bottom. A scrollable middle column holds a title, an illustration and two
 * centered texts. A fixed footer holds a divider and the button. The layout keeps no state of its
 * own: all text and images come from resources and the theme, and the only outward effect is
 * calling onBackClick when the button is tapped.
 */
package presentation.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme

/**
 * Despite its name, modifier is a Dp and not a Modifier; it only adds extra space above the
 * content, after the status bar inset.
 */
@Composable
fun GuideComingSoonView(
    modifier: Dp,
    onBackClick: () -> Unit,
) {
    // Status bar padding is applied before the caller's top padding, so the two add up: a 20dp
    // status bar with modifier = 16.dp pushes the content 36dp down.
    androidx.compose.foundation.layout.Column(
        modifier =
            Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(top = modifier),
        verticalArrangement = Arrangement.Top,
    ) {
        // weight(1f) gives this column all the height left after the footer is measured, which
        // keeps the footer at the bottom edge. verticalScroll lets the content scroll when it is
        // taller than that space, as happens on short screens because of the 360dp image.
        androidx.compose.foundation.layout.Column(
            modifier =
                Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(state = rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.guide_coming_soon_title),
                style =
                    BrewTheme.typography.heading.copy(
                        fontWeight = FontWeight.Bold,
                    ),
                color = BrewColorPalette.Pink500,
                modifier = Modifier.padding(horizontal = 24.dp),
            )
            // The image is decorative, so contentDescription is null. Fit scales it to lie inside
            // full width by 360dp without cropping, keeping its aspect ratio.
            Image(
                painter = painterResource(R.drawable.guide_coming_soon_illustration),
                contentDescription = null,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(360.dp),
                contentScale = ContentScale.Fit,
            )
            Text(
                text = stringResource(R.string.guide_coming_soon_subtitle),
                style =
                    BrewTheme.typography.body.copy(
                        fontWeight = FontWeight.Bold,
                    ),
                textAlign = TextAlign.Center,
                color = BrewTheme.colors.textPrimary,
                modifier = Modifier.padding(horizontal = 24.dp),
            )
            // Padding on an empty Spacer pads every side, so this leaves a 16dp gap between the
            // subtitle and the description, not 8dp.
            Spacer(modifier = Modifier.padding(8.dp))
            Text(
                text = stringResource(R.string.guide_coming_soon_description),
                modifier = Modifier.padding(horizontal = 24.dp),
                style =
                    BrewTheme.typography.subtitle.copy(
                        fontWeight = FontWeight(weight = 500),
                    ),
                textAlign = TextAlign.Center,
                color = BrewTheme.colors.textSecondary,
            )
        }
        // The footer sits outside the scrolling column, so it stays visible while the content
        // scrolls, drawn on the theme's surface color.
        androidx.compose.foundation.layout.Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(BrewTheme.colors.surface)
                    .padding(bottom = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Divider(
                color = BrewTheme.colors.divider,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The click only forwards to onBackClick; any navigation is left to the caller. The
            // padding comes after fillMaxWidth and height, so the visible button is 48dp tall and
            // inset 24dp on each side.
            Button(
                onClick = { onBackClick() },
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .padding(horizontal = 24.dp),
                colors =
                    ButtonDefaults.buttonColors(
                        backgroundColor = BrewColorPalette.Neutral10,
                    ),
                elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                shape = RoundedCornerShape(8.dp),
            ) {
                androidx.compose.foundation.layout.Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon's painter and description come from app.food.log resource holders
                    // rather than R. Unlike the illustration, it has a content description because
                    // it labels an action.
                    Icon(
                        painter = painterResource(app.food.log.DrawableIds.ic_back),
                        contentDescription = stringResource(app.food.log.StringIds.cd_back_button),
                        tint = BrewColorPalette.Neutral100,
                        modifier = Modifier.size(24.dp),
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = stringResource(R.string.back_button_label),
                        style = BrewTheme.typography.body,
                        color = BrewColorPalette.Neutral100,
                    )
                }
            }
        }
    }
}

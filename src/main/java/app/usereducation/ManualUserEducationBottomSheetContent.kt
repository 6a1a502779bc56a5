/*
 * Builds the body of a bottom sheet from one SnapHomeConfig.OnboardingData, stacking a heading
 * row, an image, a centred title and subtitle, and a full-width call-to-action button in a
 * scrollable column. The public composable reads every field of the data, passes the heading and
 * badge fields to the private Heading row, and forwards button taps unchanged to the caller's
 * onCtaClick. It holds no state apart from the remembered scroll position.
 */
package app.usereducation

import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import com.obvivio.basic.R
import app.food.api.SnapHomeConfig
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import com.obvivio.base_compose.VerticalSpacer
import color.parseColor
import com.obvivio.base_compose.components.button.HmeButton
import ui.image.AsyncImage
import ui.sizes.FontSizes
import ui.sizes.FontSizes.LargeFontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes

/**
 * The caller's modifier is applied only to the outer column; all inner elements build their own
 * modifiers.
 */
@Composable
fun ManualUserEducationBottomSheet(
    data: SnapHomeConfig.OnboardingData,
    onCtaClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // verticalScroll comes before padding, so the 16 gap pads the scrolled content and scrolls
    // with it. The scroll state is remembered, so it lasts across recompositions but restarts at
    // the top once the sheet leaves composition.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(all = GapSizes.instance.size16),

        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Heading(
            heading = data.heading,
            badgeText = data.badgeText,
            badgeColor = data.badgeColor
        )

        VerticalSpacer(GapSizes.instance.size16)

        // Width is fixed by fillMaxWidth and aspectRatio derives the height as width / 0.82, so a
        // 328 wide image is 400 tall. Crop fills that box and cuts off the overflow. A null
        // description marks the image as decorative for accessibility.
        AsyncImage(
            model = data.imageUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.82f)
                .clip(MaterialTheme.shapes.large),
            contentScale = ContentScale.Crop,
            placeholderRes = R.drawable.placeholder
        )

        VerticalSpacer(GapSizes.instance.size16)

        Text(
            text = data.title,
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.primary,
            fontSize = LargeFontSizes.instance.fontSize24,
            fontFamily = AppFonts.primary(),
            textAlign = TextAlign.Center,
        )

        VerticalSpacer(GapSizes.instance.size8)

        Text(
            text = data.subtitle,
            modifier = Modifier.fillMaxWidth(),
            color = ExtendedColors.instance.extraColor05,
            fontSize = FontSizes.instance.fontSize14,
            fontFamily = AppFonts.secondary(),
            textAlign = TextAlign.Center
        )

        // An image-size token sets the widest gap in the column, which sits right above the
        // button.
        VerticalSpacer(ImageSizes.instance.size64)

        // The button swaps the surface colours, with onSurface as its fill and surface as its text
        // colour.
        HmeButton(
            onClick = onCtaClick,
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors.onSurface,
                contentColor = MaterialTheme.colors.surface
            )
        ) {
            Text(
                text = data.ctaText,
                fontSize = FontSizes.instance.fontSize14,
                fontFamily = AppFonts.primary()
            )
        }

    }
}

@Composable
private fun Heading(
    heading: String,
    badgeText: String?,
    badgeColor: String?,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the heading all width the badge does not take, so a long heading wraps
        // and the badge keeps its natural width at the end of the row.
        Text(
            text = heading,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colors.primary,
            fontSize = FontSizes.instance.fontSize16,
            fontFamily = AppFonts.primary()
        )

        // The badge is drawn only when both text and colour are present; if either is null, the
        // heading fills the whole row.
        if (badgeText != null && badgeColor != null) {
            // background is applied before padding, so the colour also covers the padded area.
            // CircleShape on a wider-than-tall box gives a pill with round ends. extraColor16 is
            // passed to parseColor as its fallback argument.
            Text(
                text = badgeText,
                modifier = Modifier
                    .background(
                        color = parseColor(badgeColor, ExtendedColors.instance.extraColor16),
                        shape = CircleShape
                    )
                    .padding(
                        horizontal = GapSizes.instance.size16,
                        vertical = GapSizes.instance.size4
                    ),
                color = MaterialTheme.colors.surface,
                fontSize = FontSizes.instance.fontSize12,
                fontFamily = AppFonts.primary(),
            )
        }
    }
}

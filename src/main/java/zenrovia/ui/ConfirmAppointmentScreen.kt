/*
 * Renders the appointment confirmation step from a BookingUiState: a coach card with the booked
 * slot, an optional policy card below it, and a primary button pinned to the bottom.
 * ConfirmAppointmentScreen is the public entry point. It hands coachCardData to the private
 * CoachCard, and it hands policyDetail to PolicyDetailsCard only when that field is non-null. The
 * cards keep no state of their own and read every value straight from the state objects. The only
 * callback is onConfirmClick, which goes to the button. Optional parts are dropped entirely when
 * their field is null.
 */
package zenrovia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppSurface
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import com.obvivio.base_compose.image.BaseAsyncImage
import zenrovia.PrimaryCTA as primaryCta
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

/**
 * Stacks the coach details on a palette20 surface with 16 of inner padding. The order is a header
 * row, the photo beside the name and subText, then appointmentDetail above slotDetails, and last
 * an insurance pill when insuranceDetails is present.
 */
@Composable
private fun CoachCard(modifier: Modifier, coachCard: BookingUiState.CoachCard) {
    AppSurface(
        modifier = modifier.fillMaxWidth(),
        shape = BrewTheme.shapes.medium,
        color = BrewColorPalette.palette20
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(GapSizes.size16),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The header icon and title both come from fixed resources, so this row looks the
                // same for every coach.
                AppIcon(
                    painter = painterResource(R.drawable.B2),
                    contentDescription = null,
                    modifier = Modifier.size(LayoutSizes.size24),
                    tint = Color.Unspecified
                )
                Spacer(modifier = Modifier.size(GapSizes.size6))
                text(
                    text = stringResource(R.string.v1),
                    style = BrewTheme.typography.titleMedium,
                    fontWeight = BrewTheme.fontWeight.bold,
                    color = BrewTheme.colors.titleText,
                    textAlign = TextAlign.Start
                )
            }
            Spacer(modifier = Modifier.size(GapSizes.size16))
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val imageModifier = Modifier.size(LayoutSizes.size72).clip(BrewTheme.shapes.medium)
                // A null photoUrl shows the bundled placeholder drawable. Any other value is
                // handed to BaseAsyncImage as the image model. Both branches share imageModifier,
                // so the slot is always 72 by 72 with medium rounded corners.
                if(coachCard.photoUrl == null) {
                    AppIcon(
                        painter = painterResource(R.drawable.u),
                        contentDescription = null,
                        modifier = imageModifier,
                        tint = Color.Unspecified
                    )
                } else BaseAsyncImage(url = coachCard.photoUrl, contentDescription = null, modifier = imageModifier, scale = ContentScale.Crop)
                // The horizontal padding of 12 sets the gap between the photo and the text. It
                // also leaves 12 of space on the text's right side.
                Column(
                    modifier = Modifier
                        .padding(horizontal = GapSizes.size12),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    text(
                        text = coachCard.fullName,
                        style = BrewTheme.typography.bodySmall,
                        fontWeight = BrewTheme.fontWeight.regular,
                        color = BrewTheme.colors.bodyText,
                        textAlign = TextAlign.Center
                    )
                    text(
                        text = coachCard.subText,
                        style = BrewTheme.typography.titleMedium,
                        fontWeight = BrewTheme.fontWeight.bold,
                        color = BrewTheme.colors.titleText
                    )
                }
            }

            // Adjacent spacers set the rhythm of the lower block: 16 above appointmentDetail, then
            // 8 between it and slotDetails. The tighter 8 keeps the two lines reading as one
            // group.
            Spacer(modifier = Modifier.size(GapSizes.size16))
            text(
                text = coachCard.appointmentDetail,
                style = BrewTheme.typography.bodySmall,
                fontWeight = BrewTheme.fontWeight.regular,
                color = BrewTheme.colors.bodyText
            )
            Spacer(modifier = Modifier.size(GapSizes.size8))
            text(
                text = coachCard.slotDetails,
                style = BrewTheme.typography.titleMedium,
                fontWeight = BrewTheme.fontWeight.bold,
                color = BrewTheme.colors.titleText
            )

            // The spacer sits inside let, so a null insuranceDetails leaves no trailing 16 gap
            // under slotDetails.
            coachCard.insuranceDetails?.let {
                Spacer(modifier = Modifier.size(GapSizes.size16))
                // The pill is not stretched to full width, so it wraps the text plus 8 on each
                // side, with a minimum height of 36. Four colours get evenly spaced stops at 0,
                // 1/3, 2/3 and 1. Three palette55 entries therefore hold a solid palette55 across
                // the first two thirds, then blend into palette20 over the last third. Because
                // palette20 is also the surface colour, the pill's right end fades into the card.
                Box(
                    modifier = Modifier
                        .heightIn(min = 36.dp)
                        .clip(BrewTheme.shapes.small)
                        .background(
                            brush = Brush.horizontalGradient(
                                colors = listOf(
                                    BrewColorPalette.palette55,
                                    BrewColorPalette.palette55,
                                    BrewColorPalette.palette55,
                                    BrewColorPalette.palette20
                                )
                            ),
                            shape = BrewTheme.shapes.small
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    text(
                        text = it,
                        modifier = Modifier.padding(horizontal = GapSizes.size8),
                        style = BrewTheme.typography.titleMedium,
                        fontWeight = BrewTheme.fontWeight.bold,
                        color = BrewTheme.colors.mutedText
                    )
                }
            }
        }
    }
}

/**
 * Places the coach card and the optional policy card in a top-aligned column. A primary button is
 * drawn over the same Box. The caller supplies the outer modifier, the button label and the click
 * handler.
 */
@Composable
fun ConfirmAppointmentScreen(
    modifier: Modifier,
    uiData: BookingUiState,
    ctaText: String,
    onConfirmClick: () -> Unit,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CoachCard(Modifier.fillMaxWidth(), uiData.coachCardData)
            // This spacer sits outside the policy let, so the 16 gap below the coach card stays
            // even when policyDetail is null.
            Spacer(modifier = Modifier.size(GapSizes.size16))
            uiData.policyDetail?.let {
                PolicyDetailsCard(Modifier.fillMaxWidth(), it)
            }
        }
        // The button is always enabled. It is aligned to the bottom centre of the Box and lifted
        // 24 from the bottom edge. Box children stack in order, so where the column reaches that
        // area the button is drawn on top of it.
        primaryCta(
            isEnabled = true,
            ctaText = ctaText,
            onClick = onConfirmClick,
            modifier = Modifier
                .align(alignment = Alignment.BottomCenter)
                .padding(bottom = GapSizes.size24)
        )
    }
}

/**
 * Shows one policy entry as an icon and title row above the description. It sits on the same
 * palette20, medium-shaped surface as the coach card.
 */
@Composable
fun PolicyDetailsCard(
    modifier: Modifier,
    policyDetails: BookingUiState.PolicyDetails
) {
    AppSurface(
        modifier = modifier.fillMaxWidth(),
        shape = BrewTheme.shapes.medium,
        color = BrewColorPalette.palette20
    ) {
        // Outer modifier handles the border gradient and padding
        val outerModifier = Modifier
            .fillMaxWidth()
            .clip(BrewTheme.shapes.medium)
            .padding(2.dp) // Creates the gap for the "border" effect
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        BrewColorPalette.palette55,
                        BrewColorPalette.palette20
                    )
                ),
                shape = BrewTheme.shapes.medium
            )

        // The modifier chain clips, then applies 2 of padding, then draws the vertical gradient.
        // The gradient is therefore painted inside a 2-wide inset, and the palette20 surface shows
        // around it as a thin ring. The 16 of padding added here comes after the background, so
        // the gradient fills behind the content. The text and icon end up 18 in from the surface
        // edge.
        Column(
            modifier = outerModifier.padding(GapSizes.size16),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // ContentScale.Fit keeps the whole remote icon inside the 24 by 24 box without
                // cropping. The coach photo, by contrast, uses Crop.
                BaseAsyncImage(
                    url = policyDetails.icon ?: "",
                    contentDescription = null,
                    modifier = Modifier.size(LayoutSizes.size24),
                    scale = ContentScale.Fit
                )
                Spacer(modifier = Modifier.size(GapSizes.size8))
                // The title's style carries a horizontal gradient brush with three stops at 0, 0.5
                // and 1. It blends palette59 into palette54 across the first half and stays
                // palette54 for the second half.
                text(
                    text = policyDetails.title,
                    style = BrewTheme.typography.bodySmall.copy(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                BrewColorPalette.palette59,
                                BrewColorPalette.palette54,
                                BrewColorPalette.palette54
                            )
                        )
                    ),
                    fontWeight = BrewTheme.fontWeight.regular,
                    color = BrewTheme.colors.titleText,
                    textAlign = TextAlign.Start
                )
            }
            Spacer(modifier = Modifier.size(GapSizes.size16))
            // The description uses the bold titleMedium style but the bodyText colour. The title
            // above it uses the smaller bodySmall style, so the description is the more prominent
            // line.
            text(
                text = policyDetails.description,
                style = BrewTheme.typography.titleMedium,
                fontWeight = BrewTheme.fontWeight.bold,
                color = BrewTheme.colors.bodyText,
                textAlign = TextAlign.Start
            )
        }
    }
}

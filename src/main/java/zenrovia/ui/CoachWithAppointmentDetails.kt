/*
 * Renders a coach-appointment card from one CoachAppointmentCard value: a header row with icon and
 * fixed title, the coach's photo, name and subtext, the appointment and slot lines, and a
 * full-width add-to-calendar button. Data only flows down from uiData into text and image slots,
 * and nothing here keeps state. The only interaction is the button, which calls the caller's
 * onClick unchanged. Sections are built top to bottom in a Column with fixed spacers between them,
 * so reordering calls reorders the card.
 */
package zenrovia.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obvivio.basic.R
import com.obvivio.brew.AppIcon
import com.obvivio.brew.Button as AppOutlinedButton
import com.obvivio.brew.AppSurface
import com.obvivio.brew.AppText
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.ButtonDefaults as ButtonDefaults2
import com.bumptech.glide.integration.compose.GlideImage
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

/**
 * Card entry point; the caller's modifier is applied only to the outer surface. onClick defaults
 * to a no-op, so the button does nothing when no callback is given.
 */
@Composable
fun CoachWithAppointmentDetails(
    modifier: Modifier = Modifier,
    uiData: CoachAppointmentCard,
    onClick: () -> Unit = {}
) {
    // The surface fills the width with palette20 and the medium shape; inner layouts start from a
    // fresh Modifier so the caller's modifier is not applied twice.
    AppSurface(
        modifier = modifier
            .fillMaxWidth(),
        color = BrewColorPalette.palette20,
        shape = BrewTheme.shapes.medium,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(GapSizes.size16),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Color.Unspecified keeps the drawable's own colors instead of tinting it, and the
                // null content description marks the icon as decorative.
                AppIcon(
                    painter = painterResource(R.drawable.headerIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(LayoutSizes.size24)
                        .clip(BrewTheme.shapes.medium),
                    tint = Color.Unspecified
                )
                Spacer(modifier = Modifier.size(GapSizes.size6))
                AppText(
                    text = stringResource(R.string.cardTitle),
                    modifier = Modifier,
                    style = BrewTheme.typography.bodyMedium,
                    fontWeight = BrewTheme.fontWeight.regular,
                    color = BrewTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                )
            }
            // Spacing keeps one pattern: 16 between sections, and 6 between the appointment line
            // and the slot line that belongs to it.
            Spacer(modifier = Modifier.size(GapSizes.size16))

            // Reads photoUrl, fullName and subText from the same uiData passed to the card.
            CoachDetails(uiData)
            Spacer(modifier = Modifier.size(GapSizes.size16))
            // appointmentDetail and slotDetail are shown exactly as given; any formatting of dates
            // or times must already be done in uiData.
            AppText(
                text = uiData.appointmentDetail,
                modifier = Modifier,
                style = BrewTheme.typography.titleLarge,
                fontWeight = BrewTheme.fontWeight.bold,
                color = BrewTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.size(GapSizes.size6))
            AppText(
                text = uiData.slotDetail,
                modifier = Modifier,
                style = BrewTheme.typography.bodyMedium,
                fontWeight = BrewTheme.fontWeight.regular,
                color = BrewTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.size(GapSizes.size16))

            // The callback is forwarded as is; this button is the card's only clickable element.
            AddToCalendarButton(onClick)
        }
    }
}

/**
 * Coach row with a 72-size image on the left and a name and subtext column on the right.
 */
@Composable
private fun CoachDetails(uiData: CoachAppointmentCard) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // One modifier is shared by both image branches, so the placeholder and the loaded photo
        // take the same 72 box with the same clipping. The row's layout stays the same whichever
        // branch runs.
        val modifier = Modifier
            .size(LayoutSizes.size72)
            .clip(BrewTheme.shapes.medium)
        // Without a photo the coach is shown with a local placeholder image
        if (uiData.photoUrl == null) {
            AppIcon(
                painter = painterResource(R.drawable.profilePlaceholder),
                contentDescription = null,
                modifier = modifier,
                tint = Color.Unspecified
            )
        } else {
            // Glide loads the photo from the URL, and ContentScale.Crop scales it to fill the
            // square box, cutting off any overflow instead of letterboxing.
            GlideImage(
                model = uiData.photoUrl,
                contentDescription = null,
                modifier = modifier,
                contentScale = ContentScale.Crop
            )
        }
        // The 12 horizontal padding separates the text from the image and also leaves 12 at the
        // row's end.
        Column(
            modifier = Modifier.padding(horizontal = GapSizes.size12),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AppText(
                text = uiData.fullName,
                modifier = Modifier,
                style = BrewTheme.typography.titleLarge,
                fontWeight = BrewTheme.fontWeight.bold,
                color = BrewTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
            )
            AppText(
                text = uiData.subText,
                modifier = Modifier,
                style = BrewTheme.typography.bodyMedium,
                fontWeight = BrewTheme.fontWeight.regular,
                color = BrewTheme.colors.textSecondary,
                textAlign = TextAlign.Start,
            )
        }
    }
}

/**
 * Outlined full-width button: the transparent background plus the 1 dp palette21 border give the
 * outline, and the 12 dp content padding applies on each axis.
 */
@Composable
private fun AddToCalendarButton(onClick: () -> Unit) {
    AppOutlinedButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults2.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = BrewTheme.colors.onPrimary
        ),
        border = BorderStroke(1.dp, BrewColorPalette.palette21),
        contentPadding = PaddingValues(12.dp, 12.dp),
    ) {
        // The calendar icon is tinted palette3, unlike the untinted header and placeholder icons,
        // and is sized at a fixed 16 dp.
        AppIcon(
            painter = painterResource(R.drawable.calendarIcon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = BrewColorPalette.palette3
        )
        Spacer(modifier = Modifier.size(GapSizes.size8))
        // The label text comes from a string resource, so its wording and translation live outside
        // this code.
        AppText(
            text = stringResource(R.string.addToCalendarLabel),
            style = BrewTheme.typography.bodyMedium,
            fontWeight = BrewTheme.fontWeight.bold,
            color = BrewTheme.colors.textPrimary,
            fontSize = 6.sp
        )
    }
}

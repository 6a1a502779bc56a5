/*
 * Renders the scrollable body of a bottom sheet for a manual user-education item: a heading row
 * with an optional badge, a cropped image, a centered header and description, and a full-width
 * call-to-action button. ManualUserEducationBottomSheet takes every shown string and the image
 * path from UserEducation.Manual and hands title, badge and badgeColor to the private Heading. The
 * button calls onCtaClick, and the only state kept is the remembered scroll position.
 */
package com.obvivio.snap.user_edu.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign

import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.common_compose.image.AsyncImage

import theme.AppColors
import app.theme3.AppFonts

import com.obvivio.basic.R

import com.obvivio.base_compose.VerticalSpacer

import model.UserEducation

import n50.AppTypography
import n50.Spacing
import dimens.WeightEntry

import util.toColor

@Composable
fun ManualUserEducationBottomSheet(
    data: UserEducation.Manual,
    onCtaClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Padding comes after verticalScroll, so it sits inside the scrolling content and scrolls with
    // it instead of staying fixed around the viewport.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(all = Spacing.regular()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Heading(
            title = data.title,
            badge = data.badge,
            badgeColor = data.badgeColor
        )

        VerticalSpacer(Spacing.regular())

        // The image height follows from its width: aspectRatio(0.82f) gives height = width / 0.82,
        // so a 328-unit-wide image is 400 units tall. Crop fills that box and cuts off the
        // overflow, and clip then rounds the corners with the large theme shape. With a null
        // contentDescription, accessibility services have no text to announce for the image.
        AsyncImage(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.82f)
                .clip(shape = MaterialTheme.shapes.large),
            path = data.imageUrl,
            contentDescription = null,
            placeholderId = R.drawable.placeholder,
            contentScale = ContentScale.Crop
        )

        VerticalSpacer(Spacing.regular())

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = data.header,
            textAlign = TextAlign.Center,
            color = MaterialTheme.colors.primary,
            fontSize = AppTypography.Display.regular(),
            fontFamily = AppFonts.semiBold(),
        )

        VerticalSpacer(Spacing.small())

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = data.description,
            textAlign = TextAlign.Center,
            color = AppColors.secondaryText(),
            fontSize = AppTypography.regular(),
            fontFamily = AppFonts.regular(),
        )

        VerticalSpacer(WeightEntry.large())

        // The button swaps the usual surface colors, using onSurface as the background and surface
        // for the label, so it contrasts with the sheet.
        HmeButton(
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors.onSurface,
                contentColor = MaterialTheme.colors.surface
            ),
            shape = MaterialTheme.shapes.medium,
            onClick = onCtaClick,
            content = {
                Text(
                    text = data.ctaText,
                    fontSize = AppTypography.regular(),
                    fontFamily = AppFonts.semiBold(),
                )
            }
        )
    }
}

/**
 * Lays out the title and the optional badge in one row, with their tops aligned.
 */
@Composable
private fun Heading(
    title: String,
    badge: String?,
    badgeColor: String?,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // The weight makes the title take whatever width the unweighted badge leaves, so a long
        // title wraps instead of pushing the badge out of the row.
        Text(
            modifier = Modifier.weight(weight = 1f),
            text = title,
            color = MaterialTheme.colors.primary,
            fontSize = AppTypography.large(),
            fontFamily = AppFonts.semiBold(),
        )

        // The badge is shown only when both its text and its color are given
        if (badge != null && badgeColor != null) {
            // Because the background is applied before the padding, the colored shape also covers
            // the padding. CircleShape on a box wider than it is tall draws a pill with fully
            // rounded ends. The color string goes through toColor, with
            // AppColors.badgeBackground() as its argument.
            Text(
                modifier = Modifier
                    .background(
                        color = badgeColor.toColor(AppColors.badgeBackground()),
                        shape = CircleShape
                    )
                    .padding(horizontal = Spacing.regular(), vertical = Spacing.tiny()),
                text = badge,
                color = MaterialTheme.colors.surface,
                fontSize = AppTypography.small(),
                fontFamily = AppFonts.semiBold(),
            )
        }
    }
}

package com.obvivio.new_gen.cgm

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CircleShape
import com.obvivio.brew.AppSurface
import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.miniButton
import com.obvivio.brew.text
import com.obvivio.base_compose.image.BaseAsyncImage
import ui.sizes.LayoutSizes
import ui.sizes.GapSizes
import com.obvivio.basic.R

/**
 * Full-width clickable card showing a message with a trailing icon.
 */
@Composable
fun CgmExtraCard(
    message: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // onClick is passed positionally to AppSurface, making the whole card the tap target.
    AppSurface(
        onClick,
        modifier = modifier.fillMaxWidth(),
        shape = AppTheme.shapes.medium
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(GapSizes.size16),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) lets the message take the remaining width so the trailing icon is never
            // pushed off the card.
            text(
                text = message,
                modifier = Modifier.weight(1f),
                color = AppTheme.colors.primary,
                fontWeight = AppTheme.fontWeight.bold,
                style = AppTheme.typography.subtitle1
            )
            AppIcon(imageVector = ImageVector.vectorResource(R.drawable.endIcon), contentDescription = null)
        }
    }
}

/**
 * Reusable CGM status component that holds title, subtitle, optional cta button text and optional right icon.
 */
@Composable
fun CgmStatus(
    data: CgmUiState.Status,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues()
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .let {
                // The whole row is clickable only when no CTA button is drawn
                if (data.ctaButtonText == null || data.ctaIconUrl != null) {
                    // Attaches the click handler only when no CTA button is drawn, so the
                    // miniButton keeps sole ownership of onClick and a tap is never handled by
                    // both the row and the button.
                    it.clickable(onClick = onClick)
                } else {
                    it
                }
            }
            .padding(GapSizes.size16)
            .padding(padding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(GapSizes.size12)
    ) {
        // Left side: Title and subtitle
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start
        ) {
            // Title
            text(
                text = data.title,
                modifier = Modifier.wrapContentHeight(Alignment.CenterVertically),
                color = AppTheme.colors.primary,
                fontWeight = AppTheme.fontWeight.bold,
                style = AppTheme.typography.body1
            )
            // Skipping the subtitle when null leaves the title alone in the column, still centred
            // by the spacedBy arrangement.
            if (data.subtitle != null) {
                text(
                    text = data.subtitle,
                    modifier = Modifier.wrapContentHeight(Alignment.CenterVertically),
                    color = AppTheme.colors.secondary,
                    style = AppTheme.typography.caption,
                    maxLines = 2
                )
            }
        }

        // The trailing slot shows exactly one element, checked in order: a non-null ctaIconUrl
        // wins even when ctaButtonText is also set, in which case the button is not shown and the
        // whole row handles onClick.
        if (data.ctaIconUrl != null) {
            val iconModifier = Modifier
                .padding(end = GapSizes.size16)
                .size(LayoutSizes.size24)
                .clip(shape = CircleShape)
            // The empty placeholder renders nothing while the image loads, keeping the 24dp slot
            // blank instead of showing a default graphic.
            BaseAsyncImage(
                url = data.ctaIconUrl,
                contentDescription = null,
                modifier = iconModifier,
                placeholder = { }
            )
        } else if (data.ctaButtonText != null) {
            // Receives the same onClick as the row would, so callers need a single handler for
            // both layouts.
            miniButton(data.ctaButtonText, onClick) // Button CTA
        } else {
            // Fallback chevron when there is neither an icon URL nor button text; the row itself
            // is clickable in this case.
            val iconModifier = Modifier.padding(end = GapSizes.size12)
            AppIcon(
                imageVector = ImageVector.vectorResource(R.drawable.endIcon),
                contentDescription = null,
                modifier = iconModifier
            )
        }
    }
}

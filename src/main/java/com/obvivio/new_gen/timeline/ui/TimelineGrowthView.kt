/*
 * Renders one timeline growth cell as a column with a title, a subtitle, an optional media block
 * and an optional action button that reports its link to the DashboardClickListener. The media
 * block is a full-width 16:9 image when imageUrl is non-empty. Otherwise, when iconText is
 * non-empty, it is a 32 dp row with an icon and that text, and with neither nothing is drawn. The
 * button appears only when both actionText and actionLink are non-empty.
 */
package com.obvivio.new_gen.timeline.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.base_compose.image.GlideImage
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.Text
import com.obvivio.new_gen.Dimens
import com.obvivio.new_gen.dashboard.DashboardClickListener

/**
 * A growth view UI for timeline cell.
 */
@Composable
fun TimelineGrowthView(
    modifier: Modifier,
    data: TimelineGrowthData,
    clickListener: DashboardClickListener
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = data.title,
            style = AppTheme.typography.heading,
            fontWeight = AppTheme.fontWeights.regular,
            color = AppTheme.colors.primary,
        )
        Spacer(modifier = Modifier.height(Dimens.itemSpacing))
        Text(
            text = data.subtitle,
            style = AppTheme.typography.body,
            fontWeight = AppTheme.fontWeights.regular,
            color = AppTheme.colors.textSecondary,
        )
        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

        // imageUrl takes priority over the icon row, so when both imageUrl and iconText are set
        // only the image shows.
        if (!data.imageUrl.isNullOrEmpty()) {
            GlideImage(
                imageUrl = data.imageUrl,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(AppTheme.dimens.cardShape)
                    .aspectRatio(16f / 9f),
            )
        } else if (data.iconText.isNullOrEmpty().not()) {
            // Reached only when imageUrl is null or empty and iconText has content. The icon slot
            // is still laid out 50 dp wide even when iconUrl is null, which is passed as an empty
            // string.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(32.dp),
                horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
                verticalAlignment = Alignment.Top
            ) {
                GlideImage(
                    imageUrl = data.iconUrl ?: "",
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(50.dp),
                )
                Text(
                    text = data.iconText ?: "",
                    style = AppTheme.typography.body,
                    fontWeight = AppTheme.fontWeights.regular,
                    color = AppTheme.colors.textSecondary,
                )
            }
        }
        // Both fields are checked because the label and the click target come from separate
        // fields. A label without a link, or a link without a label, gives no button and no extra
        // spacing.
        if (data.actionText.isNullOrEmpty().not() && data.actionLink.isNullOrEmpty().not()) {
            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
            // Modifiers apply in order: the background is drawn before the padding, so the colour
            // fills the padded area, while clickable comes after the padding, so taps on the
            // vertical padding fall outside the click area.
            Text(
                text = data.actionText ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.primary, AppTheme.dimens.buttonShape)
                    .padding(vertical = Dimens.itemSpacing)
                    .clickable {
                        // The outer condition has already rejected a null or empty actionLink, so
                        // the listener always receives the non-empty link.
                        clickListener.onActionLinkClick(data.actionLink ?: "")
                    },
                style = AppTheme.typography.button,
                fontWeight = AppTheme.fontWeights.regular,
                color = Color.White,
                textAlign = TextAlign.Center,
            )
        }
    }
}

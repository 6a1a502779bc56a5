/*
 * Renders one InfoItem as a top-aligned row: a square icon loaded from the item's image URL, a
 * fixed gap, then its title in body typography. The caller's modifier applies to the row itself,
 * not to its children.
 */
package com.obvivio.basic.diy_coach_ob.presentation.view.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Star
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import coachdata.InfoItem
import com.obvivio.common_compose.image.AsyncImage
import n50.AppDimens2
import n50.AppTypography
import n50.Spacing
import spacers.SpacerKt2
import app.theme3.AppFonts

@Composable
fun InfoListItem(item: InfoItem, modifier: Modifier = Modifier) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier
    ) {
        // Height and width both use iconSize, so the icon is square; it has no content description
        // and the rounded star is passed as fallback.
        AsyncImage(
            item.imageUrl,
            null,
            modifier = Modifier
                .height(AppDimens2.iconSize())
                .width(AppDimens2.iconSize()),
            fallback = Icons.Rounded.Star
        )

        SpacerKt2.HorizontalSpacer(Spacing.itemGap())

        // A null title shows as empty, and a long one is cut off at three lines with an ellipsis.
        Text(
            item.title.orEmpty(),
            fontSize = AppTypography.bodyFontSize(),
            fontFamily = AppFonts.bodyFont(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3
        )
    }
}

/*
 * Draws a full-width tappable row with the logistics label text on the left and a fixed icon at
 * the trailing edge.
 */
package com.obvivio.new_gen.cgm

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppText
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.basic.R
import ui.sizes.GapSizes


@Composable
fun CgmLogistics(
    data: CgmUiState.Logistics,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(0.dp)
) {
    // The clickable modifier comes before both paddings, so taps anywhere in the padded area reach
    // onClick. The two paddings add up: the caller's values insets the content beyond the size16
    // gap, and the default 0.dp adds nothing.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(GapSizes.size16)
            .padding(values),
        horizontalArrangement = Arrangement.spacedBy(GapSizes.size12),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the text all the width the icon and the size12 spacing leave free. A
        // long label then wraps inside that space and keeps the icon at the end.
        AppText.text(
            text = data.text,
            style = AppTheme.typography.label,
            fontWeight = AppTheme.fontWeight.label,
            color = AppTheme.colors.label,
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight(Alignment.CenterVertically)
        )
        // Trailing icon without a content description
        AppIcon.vectorIcon(ImageVector.vectorResource(R.drawable.logisticsIcon), null)
    }
}

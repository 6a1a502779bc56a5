/*
 * Draws an empty state: a 280dp-tall cluster of four rounded placeholder tiles filled with
 * palette42, then a centered title and subtitle beneath it. The texts come from noFoodConfig when
 * it supplies them, and from string resources otherwise. No state is kept, so the output depends
 * only on the config argument and the theme.
 */
package lorviro.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import app.food.api.SnapAppConfigResponse
import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.text as NewText
import ui.sizes.GapSizes

@Composable
fun LorviRoNoSnapView(noFoodConfig: SnapAppConfigResponse.NoFoodConfig?

) {
    // The vertical padding surrounds the whole stack, and the children stack from the top edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = GapSizes.size16,
            ), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The fixed 280dp height bounds the tile area, because every tile inside fills the height
        // or weight it is given.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(280.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {
            // The 0.7 and 1 weights split the width left after the spacer 0.7 to 1. That gives
            // this tile about 41% and the right column about 59%.
            Box(
                modifier = Modifier
                    .weight(0.7f)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(8.dp))
                    .background(AppColors.palette42))
            Spacer(modifier = Modifier.width(GapSizes.xxs))
            // The right column stacks one wide tile above a row of two smaller tiles.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(8.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // This tile and the row below both have weight 1, so they share the column height
                // equally after the spacer is taken out.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .background(AppColors.palette42))
                Spacer(modifier = Modifier.height(GapSizes.xxs))
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp)),
                    horizontalArrangement = Arrangement.Start,) {
                    // Equal weights make the two bottom tiles the same width on either side of the
                    // spacer.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .clip(RoundedCornerShape(8.dp))
                            .background(AppColors.palette42))
                    Spacer(modifier = Modifier.width(GapSizes.xxs))
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .clip(RoundedCornerShape(8.dp))
                            .background(AppColors.palette42))

                }
            }
        }
        Spacer(modifier = Modifier.height(GapSizes.l))
        // The resource fallback applies when noFoodConfig is null or its title is null. An empty
        // title is shown as it is, because only null triggers the fallback.
        NewText(
            text = noFoodConfig?.title ?: stringResource(R.string.no_snap_title),
            modifier = Modifier.fillMaxWidth(),
            style = AppTheme.typography.title,
            color = AppTheme.colors.textPrimary,
            fontWeight = AppTheme.fontWeight.titleWeight,
            textAlign = TextAlign.Center,

        )
        Spacer(modifier = Modifier.height(GapSizes.xxs))
        // The subtitle falls back on its own, so a config can override the title and leave the
        // subtitle from the resource.
        NewText(
            text = noFoodConfig?.subtitle ?: stringResource(R.string.no_snap_subtitle),
            modifier = Modifier.fillMaxWidth(),
            style = AppTheme.typography.body,
            color = AppTheme.colors.textSecondary,
            fontWeight = AppTheme.fontWeight.bodyWeight,
            textAlign = TextAlign.Center,
        )
    }
}

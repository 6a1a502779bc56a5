/*
 * Renders a horizontal row of equal-width, bordered, clickable tiles, one per ButtonStackUiData
 * entry in list order, each showing a small image above a one-line title. Tapping a tile goes
 * through invokeClick, which passes that entry's deeplink string and analytics info to the
 * caller's onclick; the composable keeps no state of its own.
 */
package app.nutrition.frontlambdas

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.analytics.persistence.PersistentAnalyticsInfo
import app.dashboard.model3.ButtonStackUiData
import com.obvivio.brew.AppColors
import com.obvivio.brew.AppText
import com.obvivio.brew.BrewTheme as AppTheme
import com.bumptech.glide.integration.compose.GlideImage
import kotlinx.collections.immutable.ImmutableList
import ui.sizes.GapSizes

@Composable
fun ButtonStackContent(
    modifier: Modifier = Modifier,
    buttonStackUiData: ImmutableList<ButtonStackUiData>,
    onclick: (String, PersistentAnalyticsInfo) -> Unit,
) {
    // IntrinsicSize.Min height together with fillMaxHeight on each tile makes every tile as tall
    // as the tallest one, so tiles with shorter content still line up.
    Row(
        modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(GapSizes.instance.size8),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        for (buttonData in buttonStackUiData) {
            // weight(1f) gives each tile an equal share of the width left after the spacedBy gaps,
            // so three entries get a third each; padding comes after border and clickable, so the
            // padded area stays inside both.
            Column(
                modifier =
                    Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .border(1.dp, AppColors.palette22, RoundedCornerShape(16.dp))
                        .clickable { invokeClick(onclick, buttonData) }
                        .padding(vertical = GapSizes.instance.size16),
                verticalArrangement = Arrangement.spacedBy(GapSizes.instance.size8, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // iconUrl is turned into a string before Glide loads it, and the image is drawn at
                // 24dp whatever the source size.
                GlideImage(
                    model = buttonData.iconUrl.toString(),
                    contentDescription = "",
                    modifier =
                        Modifier
                            .size(24.dp),
                )
                // maxLines = 1 keeps long titles from making a tile taller than its neighbours.
                AppText(
                    text = buttonData.title.toString(),
                    color = Color.Black,
                    style = AppTheme.typography.labelStyle(),
                    maxLines = 1,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}

/**
 * deeplink is converted with toString() while analyticsInfo is passed unchanged.
 */
private fun invokeClick(
    onclick: (String, PersistentAnalyticsInfo) -> Unit,
    buttonData: ButtonStackUiData,
) {
    onclick(buttonData.deeplink.toString(), buttonData.analyticsInfo)
}

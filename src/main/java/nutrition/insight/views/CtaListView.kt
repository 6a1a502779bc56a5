/*
 * Draws an optional header row (icon and title) above a wrapping grid of tappable pill buttons,
 * one for each entry in items. Nothing is remembered between calls, so the layout is rebuilt from
 * the parameters each time. A tap calls onItemClick with the tapped item, and by default that does
 * nothing. Icons are drawn only when TextUtils2.isNotEmpty accepts them, and null titles or labels
 * show as empty text.
 */
package nutrition.insight.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.dashboard.model.CtaListModel.CtaListHeader
import app.dashboard.model.CtaModel
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.ButtonDefaults as ButtonDefaults2
import com.obvivio.brew.buttonSurface
import com.bumptech.glide.integration.compose.GlideImage
import com.obvivio.brew.AppText
import ui.theme.ThemeColors
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.LayoutSizes
import ui.sizes.SpacingSizes
import ui.sizes.zeroSize
import viewutils.TextUtils2

@Composable
fun CtaListView(
    header: CtaListHeader?,
    items: List<CtaModel>,
    onItemClick: (CtaModel) -> Unit = {}
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // A null header skips the whole row, but the spacer below still runs, so the button grid
        // always starts the same distance from the top.
        header?.let {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(GapSizes.size8)
            ) {
                // The image is left out entirely when the icon is rejected, so the title then sits
                // at the row's start with no gap before it. The null content description means no
                // spoken label is given for the icon.
                if (TextUtils2.isNotEmpty(header.icon)) {
                    GlideImage(
                        header.icon.orEmpty(),
                        null,
                        modifier = Modifier.size(LayoutSizes.size16),
                    )
                }
                AppText(
                    text = header.title.orEmpty(),
                    color = ThemeColors.headerTextColor,
                    fontWeight = FontWeight.Medium,
                    style = BrewTheme.typography.title
                )
            }
        }
        // The spacer sits outside the header block, so a null header still leaves this gap above
        // the buttons.
        Spacer(modifier = Modifier.height(GapSizes.size16))

        // Buttons are placed left to right and wrap onto a new line when the width runs out, with
        // the same gap between items and between lines. An empty items list draws no buttons but
        // keeps the header and the gap above.
        FlowRow(
            modifier = Modifier
                .padding(0.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(GapSizes.size8),
            verticalArrangement = Arrangement.spacedBy(GapSizes.size8)
        ) {
            // Each lambda captures its own item, so a tap reports the model that drew that button
            // rather than the last one in the list.
            items.forEach { item ->
                buttonSurface(
                    onClick = {
                        onItemClick(item)
                    },
                    colors = ButtonDefaults2.buttonColors(
                        containerColor = ThemeColors.white
                    ),
                    contentPadding = PaddingValues(GapSizes.size16, zeroSize),
                    modifier = Modifier.height(ImageSizes.size40),
                    shape = RoundedCornerShape(SpacingSizes.size8),
                    content = {
                        Row(
                            modifier = Modifier.fillMaxHeight(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(GapSizes.size8)
                        ) {
                            // The inner row fills the fixed button height and centres its
                            // children, so the icon and label stay vertically centred even though
                            // the vertical content padding is zero.
                            if (TextUtils2.isNotEmpty(item.icon)) {
                                GlideImage(
                                    item.icon.orEmpty(),
                                    null,
                                    modifier = Modifier.size(LayoutSizes.size16)
                                )
                            }
                            AppText(
                                text = item.text.orEmpty(),
                                color = ThemeColors.buttonTextColor,
                                fontWeight = FontWeight.Medium,
                                style = BrewTheme.typography.button
                            )
                        }
                    }
                )
            }
        }
    }
}

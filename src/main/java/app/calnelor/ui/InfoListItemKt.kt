/*
 * Renders one info-list entry as a top-aligned row with three parts: a 24 by 24 icon loaded from
 * the item's URL, a 16-unit gap and the item's description. Because the row aligns to the top, a
 * multi-line description hangs from the icon's top edge instead of centering beside it.
 */
package app.calnelor.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import com.obvivio.basic.R
import app.theme3.AppFonts
import pelmetec.CalneLorInfoListItem
import com.obvivio.base_compose.HorizontalSpacer
import ui.image.AsyncImage
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

@Composable
fun InfoListItem(item: CalneLorInfoListItem, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // ContentScale.Fit keeps the whole icon inside the square without cropping. A vector
        // resource and a black tint filter are also passed, in AsyncImage's positional order.
        AsyncImage(
            item.iconUrl,
            null,
            Modifier
                .height(LayoutSizes.size24)
                .width(LayoutSizes.size24),
            Alignment.Center,
            ContentScale.Fit,
            1.0f,
            null,
            0,
            ImageVector.vectorResource(R.drawable.infoIconPlaceholder),
            ColorFilter.tint(Color.Black),
        )
        HorizontalSpacer(GapSizes.size16)
        // A null description shows as empty text. Longer text stops after three lines and ends
        // with an ellipsis.
        Text(
            item.descriptionText ?: "",
            fontSize = FontSizes.fontSize14,
            fontFamily = AppFonts.bodyFontFamily(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )
    }
}

/*
 * Renders CGM logistics status as a single tappable row, with the status text on the left and a
 * fixed logistics icon on the right, both centred vertically. The caller supplies the click action
 * and can add extra padding.
 */
package app.cgm.externalstatus

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.obvivio.basic.R
import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import com.obvivio.new_gen.cgm.CgmUiState
import ui.sizes.GapSizes

@Composable
internal fun ExternalCgmLogistics(
    data: CgmUiState.Logistics,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues()
) {
    // Clickable comes before both padding calls, so the touch area covers the whole row, including
    // the padding. The caller's values are added on top of GapSizes.standard rather than replacing
    // it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(GapSizes.standard)
            .padding(values),
        horizontalArrangement = Arrangement.spacedBy(GapSizes.itemSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text all the width left after the icon and spacing, so long text
        // wraps instead of pushing the icon out of the row.
        text(
            data.text,
            Modifier
                .weight(1f)
                .wrapContentHeight(Alignment.CenterVertically),
            BrewTheme.colors.primary,
            BrewTheme.fontWeight.regular,
            textStyle = BrewTheme.typography.body
        )
        // The icon has no content description, so accessibility services read only the text.
        AppIcon(ImageVector.vectorResource(R.drawable.logisticsIcon), contentDescription = null)
    }
}

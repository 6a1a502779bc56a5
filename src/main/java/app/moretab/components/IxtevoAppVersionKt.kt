/*
 * Shows the app logo above two caption lines, an app version label and a year label, stacked and
 * centred in a column. The logo and both texts share the tint ExtendedColors.extraColor13, so they
 * read as one block.
 */
package app.moretab.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import ui.sizes.GapSizes
import app.theme3.ExtendedColors

@Composable
fun IxtevoAppVersion(appVersion: String, year: String, modifier: Modifier = Modifier) {
    val gapSizes = GapSizes
    // spacedBy with CenterVertically puts itemSpacing between the children and centres the whole
    // group when the modifier gives the column more height than it needs.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(gapSizes.itemSpacing, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription makes accessibility services skip the logo.
        Image(
            painter = painterResource(R.drawable.appLogo),
            contentDescription = null,
            colorFilter = ColorFilter.tint(ExtendedColors.extraColor13)
        )
        // appVersion fills the format argument of the appVersionLabel string resource.
        val appVersionText = stringResource(R.string.appVersionLabel, appVersion)
        val style = BrewTheme.typography.caption
        text(appVersionText, color = ExtendedColors.extraColor13, style = style)
        // year fills the format argument of the yearLabel resource, styled the same caption way as
        // the version line.
        val versionStr = stringResource(R.string.yearLabel, year)
        val yearStyle = BrewTheme.typography.caption
        text(versionStr, color = ExtendedColors.extraColor13, style = yearStyle)
    }
}

/*
 * Holds two composable content lambdas for a settings screen, each kept as a single shared
 * instance. One draws a white row title inside the receiving RowScope. The other builds a
 * full-width row that pairs a weighted title with a tinted icon.
 */
package lordevel.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.obvivio.basic.R
import theme3.ChatColors
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

object IFSettingsScreenSingletons {
    /**
     * The RowScope receiver lets this lambda go where row content is expected; it only calls the
     * private rowTextContent, so text and styling are defined once.
     */
    val rowTextLambda: @Composable RowScope.() -> Unit = { rowTextContent() }
    @Composable
    private fun RowScope.rowTextContent() {
        Text(
            stringResource(R.string.rowTitle),
            color = Color.White,
            fontSize = FontSizes.primary
        )
    }
    
    /**
     * As an object val, the same lambda instance is reused wherever it is passed; with no receiver
     * it fits any plain composable slot.
     */
    val rowIconLambda: @Composable () -> Unit = { rowIconContent() }
    @Composable
    private fun rowIconContent() {
        // Equal start and end padding of GapSizes.screenHorizontal, with children packed from the
        // start and centred vertically.
        Row(Modifier.fillMaxWidth().padding(start = GapSizes.screenHorizontal, end = GapSizes.screenHorizontal), Arrangement.Start, Alignment.CenterVertically) {
            // weight(1f) gives the title all width left after the icon is measured, which pushes
            // the icon to the right edge.
            Text(stringResource(R.string.title), Modifier.weight(1f), color = ChatColors.colorTextDark, fontSize = FontSizes.primary, fontWeight = FontWeight.Medium)
            // The title string doubles as the icon's content description; the icon is an iconSize
            // square tinted colorPrimaryDark.
            Image(painterResource(R.drawable.rowIcon), stringResource(R.string.title), Modifier.height(LayoutSizes.iconSize).width(LayoutSizes.iconSize), colorFilter = ColorFilter.tint(ChatColors.colorPrimaryDark))
        }
    }
}

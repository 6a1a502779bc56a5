/*
 * Holds composable lambdas as object properties, so each lambda is built once when the object is
 * first used and every caller gets that same instance. Each public lambda only calls one private
 * composable. The three contents are an empty placeholder, a white "Set Up Fast" label with a row
 * receiver, and a full-width row with a title and a tinted icon.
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
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes
import theme.colorAccent
import theme3.colorTextDark

object IFTimeScreenSingletons {

    val placeholderLambda: @Composable () -> Unit = { emptyContent() }
    /**
     * The RowScope receiver lets this lambda go into slots that supply a row scope, such as a
     * Material button's content.
     */
    val setUpFastLambda: @Composable RowScope.() -> Unit = { SetUpFastText() }
    val rowLambda: @Composable () -> Unit = { FastingRow() }

    @Composable
    private fun emptyContent() { }

    @Composable
    private fun FastingRow() {
        // Only horizontal padding is applied; top and bottom are set to zero explicitly.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = GapSizes.instance.size16,
                    top = 0.dp,
                    end = GapSizes.instance.size16,
                    bottom = 0.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 gives the title all width left over after the fixed 24-size icon, which
            // pushes the icon to the row's end.
            Text(
                text = stringResource(R.string.rowTitle),
                modifier = Modifier.weight(1f),
                color = colorTextDark,
                fontSize = FontSizes.instance.fontSize14,
                fontWeight = FontWeight.Medium
            )
            // The row title doubles as the icon's content description for screen readers, and the
            // tint recolours the drawable with the accent colour.
            Image(
                painter = painterResource(R.drawable.rowIcon),
                contentDescription = stringResource(R.string.rowTitle),
                modifier = Modifier
                    .height(LayoutSizes.instance.size24)
                    .width(LayoutSizes.instance.size24),
                colorFilter = ColorFilter.tint(colorAccent)
            )
        }
    }
    @Composable
    private fun RowScope.SetUpFastText() {
        // The label is a literal string in white at the same 14 size as the row title, with no row
        // modifiers applied.
        Text(
            text = "Set Up Fast",
            color = Color.White,
            fontSize = FontSizes.instance.fontSize14,
        )
    }
}

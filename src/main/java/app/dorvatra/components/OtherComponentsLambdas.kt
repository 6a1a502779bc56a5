/*
 * Supplies ready-made row contents for two weight-choice buttons, each an icon followed by a
 * padded label. The icon's content description and the label text come from the same string
 * resource. Each private RowScope extension builds one content, and a public lambda property wraps
 * it so callers can hand it directly to a button's RowScope content slot. The two variants differ
 * only in icon, string and font weight.
 */
package app.dorvatra.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.obvivio.basic.R
import ui.sizes.FontSizes
import ui.sizes.GapSizes

object OtherComponentsLambdas {
    @Composable
    private fun RowScope.normalButtonContent() {
        Icon(
            painter = painterResource(id = R.drawable.normalWeightIcon),
            contentDescription = stringResource(id = R.string.normalWeightButtonLabel)
        )
        // Padding of GapSizes.size16 on both sides keeps the label apart from the icon and from
        // the row's trailing edge.
        Text(
            modifier = Modifier.padding(start = GapSizes.size16, end = GapSizes.size16),
            text = stringResource(id = R.string.normalWeightButtonLabel),
            fontSize = FontSizes.fontSize14,
            fontWeight = FontWeight.Normal,
        )
    }

    /**
     * Held as a val in an object, so every caller receives the same lambda, and the private
     * extension is reachable only through it.
     */
    val normalWeightButtonLambda: @Composable (RowScope.() -> Unit) = {normalButtonContent()}

    @Composable
    private fun RowScope.mediumButtonContent() {
        Icon(
            painter = painterResource(id = R.drawable.mediumWeightIcon),
            contentDescription = stringResource(id = R.string.mediumWeightButtonLabel)
        )
        Text(
            modifier = Modifier.padding(start = GapSizes.size16, end = GapSizes.size16),
            text = stringResource(id = R.string.mediumWeightButtonLabel),
            fontSize = FontSizes.fontSize14,
            fontWeight = FontWeight.Medium,
        )
    }

    /**
     * Built the same way as the normal variant, with FontWeight.Medium in place of
     * FontWeight.Normal.
     */
    val mediumWeightButtonLambda: @Composable (RowScope.() -> Unit) = {mediumButtonContent()}
}

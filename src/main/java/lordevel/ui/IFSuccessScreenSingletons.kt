/*
 * Holds two composable lambdas for a success screen, each kept as a shared object-level instance.
 * One takes PaddingValues from its caller. The other lays out an info row: a tinted icon followed
 * by its text, both in colorSecondaryMuted.
 */
package lordevel.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.obvivio.basic.R
import theme3.ChatColors
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

object IFSuccessScreenSingletons {
    /**
     * Its (PaddingValues) -> Unit shape matches content slots that hand inner padding to their
     * content.
     */
    val paddingLambda: @Composable (PaddingValues) -> Unit = { paddingContent(it) }
    @Composable
    private fun paddingContent(it: PaddingValues) {
        // The padded modifier is built but not applied to anything
        Modifier.padding(it)
    }

    /**
     * Reused as one instance wherever passed, like the other object-level lambdas here.
     */
    val infoRowLambda: @Composable () -> Unit = { infoRowContent() }
    @Composable
    private fun infoRowContent() {
        // Unlike the settings row there is no fillMaxWidth, so this row spans only its children
        // plus the horizontal padding.
        Row(Modifier.padding(start = GapSizes.screenHorizontal, end = GapSizes.screenHorizontal), Arrangement.Start, Alignment.CenterVertically) {
            // Padding comes before the size modifiers, so the end gap lies outside the iconSize
            // square and separates icon from text; the content description is the literal "info".
            Image(
                painterResource(R.drawable.infoIcon),
                "info",
                Modifier.padding(end = GapSizes.iconSpacing).height(LayoutSizes.iconSize).width(LayoutSizes.iconSize),
                colorFilter = ColorFilter.tint(ChatColors.colorSecondaryMuted)
            )
            // Uses the same muted colour as the icon tint so both read as one hint, and is
            // start-aligned within its own bounds.
            Text(
                stringResource(R.string.infoText),
                color = ChatColors.colorSecondaryMuted,
                fontSize = FontSizes.secondary,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start
            )
        }
    }
}

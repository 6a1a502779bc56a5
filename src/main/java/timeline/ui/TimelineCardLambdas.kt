/*
 * Keeps two composable lambdas as properties of a singleton object, so callers can hand the same
 * lambda instances to slot parameters. Each lambda only calls a private composable. One draws a
 * horizontally padded dashed divider. The other draws an empty box of fixed height inside an
 * AnimatedVisibilityScope.
 */
package timeline.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import analytics2.SpacingTokens
import app.compose.components.DashedDivider
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.ButtonDefaults as ButtonDefaults2

object TimelineCardLambdas {
    val dashedBorderContent: @Composable () -> Unit = {
        DashedBorder()
    }
    val animatedSpacerContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        AnimatedSpacer()
    }

    @Composable
    private fun DashedBorder() {
        val modifier = Modifier.padding(horizontal = SpacingTokens.instance.spacing16)
        // Padding comes before background in the modifier chain, so the divider background fills
        // only the inset area, not the horizontal padding.
        DashedDivider(
            modifier = modifier.background(BrewTheme.colors.dividerBackground()),
            color = BrewTheme.colors.divider(),
            thickness = 2.dp,
            intervals = floatArrayOf(5f, 5f)
        )
    }

    @Composable
    private fun AnimatedVisibilityScope.AnimatedSpacer() {
        Box(modifier = Modifier.height(ButtonDefaults2.spacing()))
    }
}

/*
 * Keeps reusable composable lambdas as stored values: two dropdown row contents that show
 * localized labels, and a fixed-size rounded placeholder box. Because they live in an object, each
 * lambda is a single instance that callers share.
 */
package symptoms.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.text

internal object LoggedSymptomsLambdas {
    // Dropdown menu item contents
    val firstItemTextLambda: @Composable RowScope.() -> Unit = {
        text(
            stringResource(R.string.firstMenuOption)
        )
    }

    /**
     * This uses the same RowScope receiver as the first item, so either one can fill a menu item's
     * row slot; only the label resource differs.
     */
    val secondItemTextLambda: @Composable RowScope.() -> Unit = {
        text(
            stringResource(R.string.secondMenuOption)
        )
    }

    /**
     * Draws an 88 dp square with 8 dp corners. The clip and the background's own shape use the
     * same radius, so the fill matches the clipped outline.
     */
    val placeholderBoxLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .size(88.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(
                    color = BrewColorPalette.palette21,
                    shape = RoundedCornerShape(8.dp)
                )
        )
    }
}

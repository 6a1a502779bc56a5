/*
 * Holds composable lambdas for the can't-find-food button as fixed object properties. textLambda
 * is an underlined semibold label for a button's row content slot. A private lambda renders a
 * CantFindFoodButton on a white, full-width, padded background with a click that does nothing.
 */
package app.dorvatra.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import com.obvivio.basic.R
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import app.theme3.AppFonts

@Suppress("WRONG_INVOCATION_KIND")
internal object CantFindFoodButtonSingletons {

    /**
     * Typed with a RowScope receiver so it can be passed directly to a content parameter of that
     * shape; the label is read from string resources each time it is composed.
     */
    val textLambda: @Composable (RowScope.() -> Unit) = @Composable {
        Text(
            text = stringResource(R.string.cant_find_food),
            fontSize = FontSizes.fontSize16,
            fontFamily = AppFonts.semiBold,
            textDecoration = TextDecoration.Underline
        )
    }

    // Sample button on a white full-width background, with a no-op click
    private val buttonLambda: @Composable () -> Unit = @Composable {
        CantFindFoodButton(
            onClick = {},
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(GapSizes.size16)
        )
    }
}

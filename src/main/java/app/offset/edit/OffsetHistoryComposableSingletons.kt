/*
 * Holds composable lambdas for list and button content as @JvmField vals on one object, so each
 * lambda is a single shared instance instead of being recreated each time a caller references it.
 * The LazyItemScope lambdas fit the content parameter of lazy list item calls, and
 * textButtonLambda fits a RowScope slot such as a button's content.
 */
package app.offset.edit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R
import app.theme3.AppFonts
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes

object OffsetHistoryComposableSingletons {

    /**
     * The RowScope receiver is ignored; only the resource label is shown.
     */
    @JvmField
    val textButtonLambda: @Composable (RowScope) -> Unit =
        { _ ->
            Text(text = stringResource(R.string.textButtonLabel))
        }

    /**
     * Adds a GapSizes.size16 tall gap as its own list item.
     */
    @JvmField
    val smallSpacerItemLambda: @Composable (LazyItemScope) -> Unit =
        {
            Spacer(modifier = Modifier.height(GapSizes.size16))
        }

    /**
     * Adds a GapSizes.size8 tall gap, half the step used by smallSpacerItemLambda's size16
     * constant name scale.
     */
    @JvmField
    val largeSpacerItemLambda: @Composable (LazyItemScope) -> Unit =
        {
            Spacer(modifier = Modifier.height(GapSizes.size8))
        }

    /**
     * Full-width history heading with at least ImageSizes.size48 of height, drawn in the theme's
     * primaryVariant colour.
     */
    @JvmField
    val titleItemLambda: @Composable (LazyItemScope) -> Unit =
        {
            val myModifier: Modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = ImageSizes.size48)
                .padding(horizontal = GapSizes.size16, vertical = GapSizes.size8)
            Text(
                text = stringResource(R.string.offsetHistoryTitle),
                modifier = myModifier,
                color = MaterialTheme.colors.primaryVariant,
                fontSize = FontSizes.fontSize16,
                fontFamily = AppFonts.bold(),
            )
        }

}

/*
 * Holds reusable lazy-list item lambdas, each drawing one square Spacer whose width and height
 * equal a set gap.
 */
package zenrovia

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.sizes.GapSizes

object BookingListItems {
    val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.size(GapSizes.size16))
    }

    /**
     * 120dp is fixed here rather than taken from GapSizes.
     */
    val spacerItemLarge: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.size(120.dp))
    }

    /**
     * This has the same body as spacerItem; both use GapSizes.size16.
     */
    val spacerItemAlt: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.size(GapSizes.size16))
    }
}

/*
 * Supplies three stored lambdas for lazy-list items, each adding one fixed square spacer. Two use
 * the 8 gap size and one uses 100 dp. Each lambda calls a private composable, so the list gets the
 * same instance on every use.
 */
package snap.home.dec2024revamp

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.sizes.GapSizes

/**
 * Spacer items used in the sheet food review list.
 */
object SheetFoodReviewSpacers {

    val firstSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        firstSpacer()
    }

    val secondSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        secondSpacer()
    }

    val thirdSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        thirdSpacer()
    }

    @Composable
    private fun firstSpacer() {
        Spacer(modifier = Modifier.size(GapSizes.size8))
    }

    @Composable
    private fun secondSpacer() {
        Spacer(modifier = Modifier.size(GapSizes.size8))
    }

    @Composable
    private fun thirdSpacer() {
        // Size sets width and height to the same value, so this item is 100 by 100 dp.
        Spacer(modifier = Modifier.size(100.dp))
    }
}

/*
 * Builds fixed sample states of the selected-foods sheet and the food info banner, plus three
 * tinted icons, all as composables. Public icon lambdas wrap private icon functions. Private
 * lambdas wrap the list builders, and cardsColumn places three of them in Cards so that each sheet
 * state appears in one column. Every sample passes empty callbacks, so clicks change nothing.
 * Because the lambdas are vals of an object, each is created once and callers get the same
 * instance every time.
 */
package app.dorvatra.components

import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.IntOffset
import app.sysaria.DorvaTraSelectedFood
import com.obvivio.basic.R
import app.snap.state.SelectedFoodsInfo
import app.theme3.ExtendedColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import ui.sizes.GapSizes

@Suppress("MagicNumber")
object SelectedFoodsComposables {

    val iconLambda: @Composable () -> Unit = { firstIcon() }

    /**
     * Renders the same drawable and tint as iconLambda, because secondIcon matches firstIcon line
     * for line; only the lambda instance differs.
     */
    val secondIconLambda: @Composable () -> Unit = { secondIcon() }

    val vectorIconLambda: @Composable () -> Unit = { vectorIcon() }

    /**
     * These wrappers let cardsColumn hand each sheet sample straight to Card as its content slot.
     */
    private val emptyListLambda: @Composable () -> Unit = { emptyList() }
    private val singleIdliLambda: @Composable () -> Unit = { singleIdliList() }
    private val idliDosaLambda: @Composable () -> Unit = { idliDosaList() }
    private val cardsLambda: @Composable () -> Unit = { cardsColumn() }
    private val plainIdliLambda: @Composable () -> Unit = { plainIdliCards() }

    @Composable
    private fun emptyList() {
        // The list is qualified as kotlin.collections.emptyList() because an unqualified call here
        // would resolve to this object's own emptyList composable, which returns Unit.
        SelectedFoodsSheetContent(
            items = kotlin.collections.emptyList(),
            onCloseClick = { },
            onDeleteClick = { },
        )
    }

    @Composable
    private fun singleIdliList() {
        // The sample food has an empty first argument, zero offset and size, and null as its last
        // argument, so only foodName tells the samples apart.
        SelectedFoodsSheetContent(
            items = listOf(
                DorvaTraSelectedFood("", foodName = "Idli", offset = IntOffset.Zero, size = IntSize.Zero, null),
            ),
            onCloseClick = { },
            onDeleteClick = { },
        )
    }

    @Composable
    private fun idliDosaList() {
        // Two entries, Idli then Dosa, give the sheet a multi-item case next to the single-item
        // one above.
        SelectedFoodsSheetContent(
            items = listOf(
                DorvaTraSelectedFood("", foodName = "Idli", offset = IntOffset.Zero, size = IntSize.Zero, null),
                DorvaTraSelectedFood("", foodName = "Dosa", offset = IntOffset.Zero, size = IntSize.Zero, null),
            ),
            onCloseClick = { },
            onDeleteClick = { },
        )
    }

    @Suppress("MagicNumber")
    @Composable
    private fun cardsColumn() {
        // A 16-size gap separates the cards and a 16-size padding surrounds the whole column.
        Column(
            verticalArrangement = Arrangement.spacedBy(GapSizes.Size16),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(GapSizes.Size16),
        ) {
            // The order is fixed from no items, to one item, to two items, so the sheet states
            // grow from top to bottom.
            Card(content = emptyListLambda)
            Card(content = singleIdliLambda)
            Card(content = idliDosaLambda)
        }
    }

    @Composable
    private fun plainIdliCards() {
        Column(
            verticalArrangement = Arrangement.spacedBy(GapSizes.Size16),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(GapSizes.Size16),
        ) {
            // This first banner leaves the extra foodName null and both counts at 0, so it is the
            // baseline for the two banners below.
            SelectedFoodInfoBanner(
                data = SelectedFoodsInfo(
                    food = DorvaTraSelectedFood("", foodName = "Plain Idli", offset = IntOffset.Zero, size = IntSize.Zero, null),
                    foodName = null,
                    totalSelectedFoodsCount = 0,
                    remainingSelectedFoodsCount = 0,
                ),
                onClick = { },
                onDeleteClick = { },
            )

            // Only foodName changes here, from null to "Sambhar", so this banner isolates the
            // effect of a second food name.
            SelectedFoodInfoBanner(
                data = SelectedFoodsInfo(
                    food = DorvaTraSelectedFood("", foodName = "Plain Idli", offset = IntOffset.Zero, size = IntSize.Zero, null),
                    foodName = "Sambhar",
                    totalSelectedFoodsCount = 0,
                    remainingSelectedFoodsCount = 0,
                ),
                onClick = { },
                onDeleteClick = { },
            )

            // This banner keeps "Sambhar" and raises remainingSelectedFoodsCount to 2 while
            // totalSelectedFoodsCount stays 0.
            SelectedFoodInfoBanner(
                data = SelectedFoodsInfo(
                    food = DorvaTraSelectedFood("", foodName = "Plain Idli", offset = IntOffset.Zero, size = IntSize.Zero, null),
                    foodName = "Sambhar",
                    totalSelectedFoodsCount = 0,
                    remainingSelectedFoodsCount = 2,
                ),
                onClick = { },
                onDeleteClick = { },
            )
        }
    }

    @Composable
    private fun firstIcon() {
        // contentDescription is null, so this icon carries no accessibility label of its own. Its
        // tint comes from ExtendedColors.iconTint() at composition time.
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.primaryIcon),
            contentDescription = null,
            tint = ExtendedColors.iconTint(),
        )
    }

    @Composable
    private fun secondIcon() {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.primaryIcon),
            contentDescription = null,
            tint = ExtendedColors.iconTint(),
        )
    }

    @Composable
    private fun vectorIcon() {
        // Only this icon uses R.drawable.secondaryIcon; contentDescription is null, so it is not
        // announced as its own element.
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.secondaryIcon),
            contentDescription = null,
            tint = ExtendedColors.iconTint(),
        )
    }
}

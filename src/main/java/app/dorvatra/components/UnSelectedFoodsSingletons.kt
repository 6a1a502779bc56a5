/*
 * Holds composable content blocks for an unselected-food list as lambdas on a singleton object: an
 * add-button label, a food icon, one sample food row and a view-more button. Only iconLambda and
 * buttonTextLambda are public. The label lambda has a RowScope receiver so it fits Row-scoped
 * slots. Every click callback here is an empty handler.
 */
package app.dorvatra.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.obvivio.basic.R
import app.snap.state.DorvaTraFoodEntity
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import ui.sizes.FontSizes
import ui.sizes.GapSizes

object UnSelectedFoodsSingletons {

    @Composable
    private fun buttonTextContent(){
        // With Color.Unspecified, Text takes its colour from the text style or LocalContentColor,
        // so the surrounding content decides the label colour.
        Text(
            stringResource(R.string.addButtonText),
            color = Color.Unspecified,
            fontSize = FontSizes.fontSize14,
            fontFamily = AppFonts.mediumFontFamily
        )
    }
    // No-op callback for the button content
    private fun onButtonClick(){}
    @Composable
    private fun buttonContent(){
        // The background comes before the paddings, so the whole padded area is painted white. The
        // two paddings add up, which puts the button size16 plus size16 in from each edge.
        ViewMoreButton(
            onClick = { onButtonClick() },
            Modifier
                .background(Color.White)
                .padding(GapSizes.size16)
                .padding(GapSizes.size16)
                .fillMaxWidth()
        )
    }
    // No-op callback for the food list content
    private fun onFoodSelected(food : DorvaTraFoodEntity){}

    @Composable
    private fun iconContent(){
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.foodIcon),
            contentDescription = stringResource(R.string.iconDescription),
            tint = ExtendedColors.extraColor01
        )
    }
    @Composable
    private fun foodListContent(){
        // The row shows one fixed entity with an empty first field. Its add callback passes the
        // tapped entity on as it to onFoodSelected. The background comes before the start padding,
        // so the white covers the inset too.
        UnSelectedFoodItem(
                DorvaTraFoodEntity("","Chicken Pizza"),
                onAddClick = {
                    onFoodSelected(it)
                },
                modifier = Modifier.fillMaxWidth().background(Color.White).padding(start = GapSizes.size16),
                horizontalArrangement = Arrangement.spacedBy(GapSizes.size16)
            )
    }

    val iconLambda:@Composable () -> Unit = { iconContent() }
    private val foodListLambda:@Composable () -> Unit = { foodListContent() }
    private val buttonLambda:@Composable () -> Unit = { buttonContent() }
    /**
     * The RowScope receiver lets this lambda fill a Row-scoped slot, although Text itself makes no
     * use of the scope.
     */
    val buttonTextLambda: @Composable RowScope.() -> Unit = { buttonTextContent() }
}

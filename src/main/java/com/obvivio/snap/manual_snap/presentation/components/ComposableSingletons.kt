/*
 * Holds fixed composable lambdas as object fields, so each is built once and passed around by
 * reference. The selected-food lambdas pass one-item and two-item sample lists to
 * selectedFoodsSheetContent with no-op callbacks. lambda-8 stacks those two sheets in cards below
 * the content returned by fifthPreviewContent. The unselected-food lambdas supply an add icon, a
 * text label and a single sample row.
 */
package com.obvivio.snap.manual_snap.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R
import n50.AppTypography
import n50.Spacing
import foodmodels.FoodAttributes
import foodmodels.StatusModels
import food.model.FoodItem2
import theme.AppColors
import app.theme3.AppFonts
import unselected.UnSelectedFood

object ComposableSingletons {
    object SelectedFoodsComponentsKt {
        /**
         * Sample sheet with a single item and empty callbacks, so interacting with it does
         * nothing.
         */
        var `lambda-6`: @Composable () -> Unit = {
            selectedFoodsSheetContent(
                listOf(FoodItem2("", "Idli", StatusModels.defaultValue(), FoodAttributes.defaultValue(), null)),
                {},
                {}
            )
        }
        /**
         * Two items, against one in lambda-6, so the sheet can be seen with more than one entry.
         */
        var `lambda-7`: @Composable () -> Unit = {
            selectedFoodsSheetContent(
                listOf(
                    FoodItem2("", "Idli", StatusModels.defaultValue(), FoodAttributes.defaultValue(), null),
                    FoodItem2("", "Dosa", StatusModels.defaultValue(), FoodAttributes.defaultValue(), null)
                ),
                {},
                {}
            )
        }
        /**
         * Reads lambda-6 and lambda-7 each time it runs, so reassigning those vars changes what
         * this column shows.
         */
        var `lambda-8`: @Composable () -> Unit = {
            Column(
                modifier = Modifier.padding(Spacing.base()),
                verticalArrangement = Arrangement.spacedBy(Spacing.base()),
                horizontalAlignment = Alignment.Start
            ) {
                // fifthPreviewContent() is called during composition, and its result becomes the
                // card body.
                Card(content = fifthPreviewContent())
                Card(content = `lambda-6`)
                Card(content = `lambda-7`)
            }
        }
    }

    object UnSelectedFoodsComponentsKt {
        /**
         * The content description comes from R.string.add, so accessibility services announce that
         * text.
         */
        var `lambda-1`: @Composable () -> Unit = {
            Icon(
                Icons.Rounded.Add,
                stringResource(R.string.add),
                tint = AppColors.iconTint()
            )
        }
        /**
         * The RowScope receiver means this fits only a slot typed RowScope.() -> Unit.
         */
        var `lambda-2`: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(R.string.buttonLabel),
                fontFamily = AppFonts.fontFamily(),
                fontSize = AppTypography.fontSize()
            )
        }
        /**
         * background comes before padding, so the white fill also covers the start inset.
         */
        var `lambda-3`: @Composable () -> Unit = {
            UnSelectedFoodItem(
                UnSelectedFood("", "Chicken Pizza"),
                Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(start = Spacing.base()),
                {},
                Arrangement.spacedBy(Spacing.base())
            )
        }
    }
}

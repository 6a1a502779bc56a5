/*
 * Renders the body of a meal-choice bottom sheet: a title, then one clickable row for every meal
 * type entry, then a bottom gap. A click passes the chosen meal type and the current review to the
 * caller. While the review is null, the rows still render but clicks do nothing. MealTypeItem
 * draws one row as a Material ListItem showing the type's display name.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ListItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R
import com.obvivio.mealtype.MealTypeInterface
import app.review.edit.ReviewableLogs
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import app.theme3.AppFonts

@Composable
fun ChooseMealBottomSheet(
    processedReview: ReviewableLogs.ProcessedReview?,
    onMealTypeClick: (ReviewableLogs.ProcessedReview, MealTypeInterface.MealType) -> Unit,
) {
    val gapSizes = GapSizes.instance
    // remember keeps the entries list across recompositions instead of reading it again on each
    // one.
    val mealTypes = remember { MealTypeInterface.MealType.entries }
    // The minimum height covers the whole title box, padding included, and wrapContentHeight
    // centres the shorter text vertically inside that height.
    Text(
        modifier =
            Modifier
                .heightIn(min = ImageSizes.instance.itemHeight)
                .padding(horizontal = gapSizes.size16, vertical = gapSizes.size8)
                .wrapContentHeight()
                .fillMaxWidth(),
        text = stringResource(R.string.choose_meal_title),
        color = MaterialTheme.colors.primary,
        fontSize = FontSizes.instance.titleSize,
        fontFamily = AppFonts.titleFont(),
    )
    mealTypes.forEach {
        MealTypeItem(
            mealType = it,
            modifier =
                Modifier.clickable {
                    // Selection is ignored while no review is available
                    if (processedReview != null) {
                        // it is the entry captured by this row's lambda, so each row reports its
                        // own meal type.
                        onMealTypeClick(processedReview, it)
                    }
                },
        )
    }
    // Adds space below the last meal type row.
    Spacer(modifier = Modifier.height(gapSizes.size16))
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MealTypeItem(
    mealType: MealTypeInterface.MealType,
    modifier: Modifier = Modifier,
) {
    // An empty trailing slot is passed, so the row shows only the display name.
    ListItem(
        modifier = modifier,
        trailing = {},
        text = {
            Text(
                text = mealType.displayName,
                color = MaterialTheme.colors.primary,
                fontSize = FontSizes.instance.bodySize,
                fontFamily = AppFonts.bodyFont(),
            )
        },
    )
}

/*
 * Holds two composable lambdas as properties of an object, so each lambda is created once and
 * shared by every caller. One draws the choose-meal icon with its content description; the other
 * places a ChooseMealBottomSheet in a Column aligned to the top start.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.obvivio.basic.R

internal object ChooseMealBottomSheetSingletons {
    val iconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.chooseMealIcon),
            contentDescription = stringResource(R.string.chooseMealIconDescription)
        )
    }

    val sheetLambda: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // No review is passed, and the click handler ignores both of its arguments, so tapping
            // a meal type does nothing here.
            ChooseMealBottomSheet(
                processedReview = null,
                onMealTypeClick = { _, _ -> }
            )
        }
    }
}

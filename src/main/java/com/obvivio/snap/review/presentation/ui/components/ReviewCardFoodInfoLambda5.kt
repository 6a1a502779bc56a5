/*
 * Builds a composable that lays out showExpandedFoodInfo inside a Column aligned to the top and
 * start. It passes previewFoodInfo() and the same four serving sizes used in
 * ReviewCardFoodInfoLambda3. Each callback is set to a ReviewCardFoodInfoLambda5_1_ object that
 * ignores its input, and ReviewCardFoodInfoLambda6 places the result in a Surface.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import reviewmodel.ReviewModels

@Suppress("ktlint:standard:function-naming")
internal val ReviewCardFoodInfoLambda5: @Composable () -> Unit = {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Unlike the AnimatedFoodInfo call, this one passes no editable flag, selected size,
        // name-confirm callback or confirm callback.
        showExpandedFoodInfo(
            foodInfo = previewFoodInfo(),
            availableServingSizes = listOf(
                ReviewModels.ServingSize(1.0, "1"),
                ReviewModels.ServingSize(1.25, "1.25"),
                ReviewModels.ServingSize(2.0, "2.0"),
                ReviewModels.ServingSize(3.0, "3.0")
            ),
            onAddFoodClick = ReviewCardFoodInfoLambda5_1_1,
            onEditFoodNameClick = ReviewCardFoodInfoLambda5_1_2,
            onSelectServingSize = ReviewCardFoodInfoLambda5_1_3,
            onServingsEditingChanged = ReviewCardFoodInfoLambda5_1_4
        )
    }
}

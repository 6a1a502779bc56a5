/*
 * Builds a composable that renders AnimatedFoodInfo with fixed sample data: the food info from
 * previewFoodInfo(), four serving sizes, an editable serving and a ServingSelection of 0L. Each
 * callback is bound to an object from the ReviewCardFoodInfoLambda3_ files, and those shown ignore
 * their input. ReviewCardFoodInfoLambda4 hosts this content in a Surface.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.runtime.Composable
import reviewmodel.ReviewModels
import selection.ServingSelection

/**
 * Each serving size pairs a Double with a label written out by hand, not derived from the number,
 * so the 1.0 entry reads "1" while the 2.0 entry reads "2.0".
 */
@Suppress("ktlint:standard:function-naming")
internal val ReviewCardFoodInfoLambda3: @Composable () -> Unit = {
    AnimatedFoodInfo(
        foodInfo = previewFoodInfo(),
        availableServingSizes = listOf(
            ReviewModels.ServingSize(1.0, "1"),
            ReviewModels.ServingSize(1.25, "1.25"),
            ReviewModels.ServingSize(2.0, "2.0"),
            ReviewModels.ServingSize(3.0, "3.0")
        ),
        isServingEditable = true,
        selectedServingSize = ServingSelection(0L),
        onAddFood = ReviewCardFoodInfoLambda3_1,
        onEditFoodName = ReviewCardFoodInfoLambda3_2,
        onConfirmEditFoodName = ReviewCardFoodInfoLambda3_3,
        onConfirmClick = ReviewCardFoodInfoLambda3_4,
        onSelectServingSize = ReviewCardFoodInfoLambda3_5,
        onServingsEditingChanged = ReviewCardFoodInfoLambda3_6
    )
}

/*
 * Callback that takes a ReviewModels.AddFoodRequest and discards it; bound to onAddFoodClick in
 * ReviewCardFoodInfoLambda5, so adding a food has no effect.
 */
package com.obvivio.snap.review.presentation.ui.components

import kotlin.jvm.internal.Lambda
import reviewmodel.ReviewModels

internal object ReviewCardFoodInfoLambda5_1_1 : Lambda<Unit>(1), Function1<ReviewModels.AddFoodRequest, Unit> {
    override fun invoke(it: ReviewModels.AddFoodRequest) {
    }
}

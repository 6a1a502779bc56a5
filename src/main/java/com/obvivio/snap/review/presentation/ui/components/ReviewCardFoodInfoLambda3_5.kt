/*
 * Single-argument callback that takes a ReviewModels.ServingSize and ignores it; bound to
 * onSelectServingSize in ReviewCardFoodInfoLambda3.
 */
package com.obvivio.snap.review.presentation.ui.components

import kotlin.jvm.internal.Lambda
import reviewmodel.ReviewModels

internal object ReviewCardFoodInfoLambda3_5 : Lambda<Unit>(1), Function1<ReviewModels.ServingSize, Unit> {
    override fun invoke(it: ReviewModels.ServingSize) {
    }
}

/*
 * Accepts the ReviewModels.ServingSize passed by showExpandedFoodInfo and does nothing, so
 * selecting a size changes no state here.
 */
package com.obvivio.snap.review.presentation.ui.components

import kotlin.jvm.internal.Lambda
import reviewmodel.ReviewModels

internal object ReviewCardFoodInfoLambda5_1_3 : Lambda<Unit>(1), Function1<ReviewModels.ServingSize, Unit> {
    override fun invoke(it: ReviewModels.ServingSize) {
    }
}

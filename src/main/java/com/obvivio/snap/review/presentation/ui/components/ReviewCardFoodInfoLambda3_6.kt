/*
 * Callback that accepts a ReviewModels.ServingsEditing value and does nothing with it; bound to
 * onServingsEditingChanged in ReviewCardFoodInfoLambda3.
 */
package com.obvivio.snap.review.presentation.ui.components

import kotlin.jvm.internal.Lambda
import reviewmodel.ReviewModels

internal object ReviewCardFoodInfoLambda3_6 : Lambda<Unit>(1), Function1<ReviewModels.ServingsEditing, Unit> {
    override fun invoke(it: ReviewModels.ServingsEditing) {
    }
}

/*
 * Receives ReviewModels.ServingsEditing values from showExpandedFoodInfo through
 * onServingsEditingChanged and discards them without storing anything.
 */
package com.obvivio.snap.review.presentation.ui.components

import kotlin.jvm.internal.Lambda
import reviewmodel.ReviewModels

internal object ReviewCardFoodInfoLambda5_1_4 : Lambda<Unit>(1), Function1<ReviewModels.ServingsEditing, Unit> {
    override fun invoke(it: ReviewModels.ServingsEditing) {
    }
}

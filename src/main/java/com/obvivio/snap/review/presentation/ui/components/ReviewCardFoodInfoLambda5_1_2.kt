/*
 * Zero-argument no-op callback, bound to onEditFoodNameClick in ReviewCardFoodInfoLambda5.
 */
package com.obvivio.snap.review.presentation.ui.components

import kotlin.jvm.internal.Lambda

internal object ReviewCardFoodInfoLambda5_1_2 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }
}

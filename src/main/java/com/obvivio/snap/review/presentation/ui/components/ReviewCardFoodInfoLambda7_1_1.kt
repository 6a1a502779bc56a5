/*
 * Zero-argument callback whose invoke does nothing and returns Unit.
 */
package com.obvivio.snap.review.presentation.ui.components

import kotlin.jvm.internal.Lambda

internal object ReviewCardFoodInfoLambda7_1_1 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }
}

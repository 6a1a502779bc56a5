/*
 * Zero-argument callback that does nothing; passed as onConfirmClick in ReviewCardFoodInfoLambda3.
 */
package com.obvivio.snap.review.presentation.ui.components

import kotlin.jvm.internal.Lambda

internal object ReviewCardFoodInfoLambda3_4 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }
}

/*
 * Holds seven composable lambda instances as fields of one object, so each is built once, when the
 * object is first used, and the same instance is shared by every caller. Each field passes a
 * function object to composableLambdaInstance with its own integer key and false as the tracked
 * flag. It then casts the result to Function2<Composer, Int, Unit>. That cast is unchecked, which
 * is why the suppression is declared on the object.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
internal object ReviewCardFoodInfoComposableSingletons {
    /**
     * The integer is the key the Compose runtime groups this lambda under, and no two fields here
     * share one.
     */
    internal val lambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -680874601,
        false,
        ReviewCardFoodInfoLambda1
    ) as Function2<Composer, Int, Unit>

    internal val lambda2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1833395086,
        false,
        ReviewCardFoodInfoLambda2
    ) as Function2<Composer, Int, Unit>

    val lambda3: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1863577734,
        false,
        ReviewCardFoodInfoLambda3
    ) as Function2<Composer, Int, Unit>

    val lambda4: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -721437386,
        false,
        ReviewCardFoodInfoLambda4
    ) as Function2<Composer, Int, Unit>


    internal val lambda5: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -2058786140,
        false,
        ReviewCardFoodInfoLambda5
    ) as Function2<Composer, Int, Unit>

    val lambda6: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -916645792,
        false,
        ReviewCardFoodInfoLambda6
    ) as Function2<Composer, Int, Unit>


    /**
     * Wraps the chip drawing shown in ReviewCardFoodInfoLambda7, so callers use this shared
     * instance rather than building a new lambda.
     */
    val lambda7: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1726309084,
        false,
        ReviewCardFoodInfoLambda7
    ) as Function2<Composer, Int, Unit>
}

/*
 * Holds three shared composable lambdas that draw nothing: two take a row receiver and one takes
 * no receiver.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$ReviewCardFooterButtonsKt` {
    val `lambda-1`: @Composable RowScope.() -> Unit = {}

    val `lambda-2`: @Composable RowScope.() -> Unit = {}

    val `lambda-3`: @Composable () -> Unit = {}
}

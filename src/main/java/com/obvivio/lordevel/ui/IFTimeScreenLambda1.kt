/*
 * Exposes a composable invoke operator so the object can be called like a composable function.
 */
package com.obvivio.lordevel.ui

import androidx.compose.runtime.Composable

object IFTimeScreenLambda1 {

    @Composable
    operator fun invoke() {

    }
}

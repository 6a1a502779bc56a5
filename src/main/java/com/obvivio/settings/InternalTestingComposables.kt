/*
 * Keeps one stored composable lambda that draws the testing drawable through AppIcon.
 */
package com.obvivio.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.obvivio.basic.R
import com.obvivio.brew.AppIcon

internal object InternalTestingComposables {

    @Composable
    private fun renderTestingIcon() {
        AppIcon(
            painter = painterResource(R.drawable.testingIcon),
            contentDescription = null,
        )
    }

    val iconLambda: @Composable () -> Unit = { renderTestingIcon() }
}

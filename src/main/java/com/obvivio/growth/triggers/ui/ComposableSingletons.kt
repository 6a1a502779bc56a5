/*
 * Holds a single stored composable lambda for row content that shows the text from the labelRes
 * string resource.
 */
package com.obvivio.growth.triggers.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R

internal object ComposableSingletons {
    val labelContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.labelRes)
        )
    }
}

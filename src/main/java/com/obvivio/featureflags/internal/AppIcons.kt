package com.obvivio.featureflags.internal

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable

/**
 * The feature flag screen's top bar slots, each handed out as one composable lambda: the screen's
 * title and the back arrow of its navigation button.
 */
internal object AppIcons {
    private val titleContent: @Composable () -> Unit = { Text("Feature Flags") }

    // contentDescription is null, so accessibility services skip this icon.
    private val backIconContent: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }

    fun title(): @Composable () -> Unit = titleContent

    fun backIcon(): @Composable () -> Unit = backIconContent
}

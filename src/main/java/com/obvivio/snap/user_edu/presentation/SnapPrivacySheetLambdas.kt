/*
 * Holds a composable lambda that fills the available width and height with a Column and centres a
 * spinner in both directions. It is stored as a value, so callers can pass it straight into a
 * content slot.
 */
package com.obvivio.snap.user_edu.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import theme.AppColors

// Full-screen centered loading indicator
internal val loadingContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth().fillMaxHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The spinner colour is read from the shared AppColors instance on each composition, not
        // taken from the Material default.
        CircularProgressIndicator(color = AppColors.instance.progressColor())
    }
}

package com.obvivio.snap.internal_dashboard.presentation.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Sync
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Content shown inside the rotating sync animation.
internal val DetectedImageSyncIconLambda: @Composable BoxScope.() -> Unit = {
    Icon(
        imageVector = Icons.Rounded.Sync,
        contentDescription = "Syncing",
        tint = Color.Blue
    )
}

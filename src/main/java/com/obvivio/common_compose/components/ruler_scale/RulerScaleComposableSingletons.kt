package com.obvivio.common_compose.components.ruler_scale

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.runtime.Composable

// Rounded drop-down arrow icon without a content description.
internal val RulerScaleComposableSingletons: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Rounded.ArrowDropDown,
        contentDescription = null
    )
}

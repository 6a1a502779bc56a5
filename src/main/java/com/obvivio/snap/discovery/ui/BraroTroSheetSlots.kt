/*
 * Provides a slot that can only be called inside a Box. Its child Box fills all available space
 * and paints it with the brush that shimmerBrush returns.
 */
package com.obvivio.snap.discovery.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.obvivio.base_compose.components.shimmerBrush

@Composable
fun BoxScope.shimmerBoxSlot() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(brush = shimmerBrush())
    )
}

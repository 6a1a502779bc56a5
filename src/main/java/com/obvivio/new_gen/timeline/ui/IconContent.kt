/*
 * Supplies a composable lambda that fills its parent with a light gray background and draws one
 * empty-state icon in its middle.
 */
package com.obvivio.new_gen.timeline.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.obvivio.brew.Icon
import com.obvivio.basic.R

internal val iconLambda: @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF5F5F4)),
        contentAlignment = Alignment.TopStart
    ) {
        // Alignment.Center on the icon overrides the box's TopStart default, and the null
        // description keeps the icon out of accessibility output.
        Icon(
            painter = painterResource(R.drawable.drawableWaterCupEmptyState),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center)
        )
    }
}

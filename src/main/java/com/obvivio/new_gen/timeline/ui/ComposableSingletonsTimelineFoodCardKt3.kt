/*
 * Defines one composable that fills its parent with a Box clipped to the theme's card shape. The
 * Box is painted with the same ARGB value the shimmer screen uses, and the foodCardPlaceholder
 * drawable is centred in it as an icon.
 */
package com.obvivio.new_gen.timeline.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.obvivio.brew.Icon
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.basic.R

internal object ComposableSingletonsTimelineFoodCardKt3 {
    val content: @Composable (() -> Unit) = {
        Box(
            modifier = Modifier.fillMaxSize().clip(AppTheme.shapes().cardShape())
                .background(Color(0xFFF5F5F4)),
            contentAlignment = Alignment.TopStart
        ) {
            // contentDescription is null, so accessibility services skip this icon; align(Center)
            // overrides the Box's TopStart alignment for this child only.
            Icon(
                painter = painterResource(id = R.drawable.foodCardPlaceholder),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}

/*
 * Wraps content in a top-start Box and blurs it when blurEnabled is true. From API 31 the Box gets
 * Compose's 4.dp blur. Below that, an enabled blur adds an overlay Box with a 30% black fill in
 * the theme's medium shape, clipped and passed through legacyBlur.
 */
package com.obvivio.new_gen.components.blur

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.obvivio.brew.BrewTheme as AppTheme

@Composable
fun Blur(
    modifier: Modifier = Modifier,
    blurEnabled: Boolean = true,
    content: @Composable BoxScope.() -> Unit
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        Box(
            modifier = if (blurEnabled) modifier.blur(4.dp) else modifier,
            contentAlignment = Alignment.TopStart,
            content = content
        )
    } else {
        // Modifier.blur needs API 31; older versions lay a dimmed legacy blur over the content.
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            content()
            if (blurEnabled) {
                val shape = AppTheme.shapes.medium
                // Declared after content() so it draws on top; matchParentSize takes the parent's
                // bounds without changing its measured size.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(color = Color.Black.copy(alpha = 0.3f), shape = shape)
                        .clip(shape)
                        .legacyBlur()
                )
            }
        }
    }
}

/*
 * Shows a full-width toast that fades in, stays for a set number of seconds, then fades out and
 * reports that it closed. SnapToast holds the visibility flag and runs a one-shot timer.
 * ToastVisibility ties that flag to a fade animation, and ToastContent draws the styled box with
 * its centred text.
 */
package com.obvivio.snap.manual_snap.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import kotlinx.coroutines.delay
import ui.sizes.GapSizes
import com.obvivio.basic.R

@Composable
fun SnapToast(
    modifier: Modifier = Modifier,
    text: String = stringResource(R.string.errorGeneralized),
    duration: Int = 3,
    source: String,
    onToastClosed: (analyticsSource: String) -> Unit = {},
) {
    // The flag starts true, so the toast appears on its first composition. Nothing sets it back to
    // true, so each entry into composition shows the toast once.
    var isVisible by remember { mutableStateOf(true) }

    // Hide the toast after the given number of seconds
    LaunchedEffect(Unit) {
        // Multiplying by a Long keeps large durations from overflowing Int, so 3 gives 3000 ms. A
        // zero or negative duration returns at once.
        delay(timeMillis = duration * 1000L)

        isVisible = false

        // The callback fires while the fade-out is still animating. If the composable leaves
        // composition before the delay ends, the coroutine is cancelled and the callback never
        // runs.
        onToastClosed(source)
    }

    isVisible.ToastVisibility {
        ToastContent(modifier = modifier, text = text)
    }
}

@Composable
private fun ToastContent(
    modifier: Modifier = Modifier,
    text: String,
) {
    // The caller's modifier comes first, and the 24-size gap then insets the toast from both
    // screen edges.
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(horizontal = GapSizes.size24),
        contentAlignment = Alignment.TopStart,
    ) {
        // The shadow is applied before the rounded background so it is drawn behind it. The
        // minimum height of 58 dp keeps short messages from shrinking the bar.
        Row(
            modifier =
                Modifier
                    .shadow(
                        elevation = 4.dp,
                        shape = BrewTheme.shapes.shadowShape,
                        ambientColor = Color(0x66000000),
                        spotColor = Color(0xCC000000),
                    ).fillMaxWidth()
                    .defaultMinSize(minHeight = 58.dp)
                    .background(
                        color = BrewColorPalette.toastBackground,
                        shape = RoundedCornerShape(8.dp),
                    ).padding(start = 12.dp, end = 12.dp),
            horizontalArrangement =
                Arrangement.spacedBy(
                    space = 8.dp,
                    alignment = Alignment.CenterHorizontally,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            text(
                text = text,
                style = BrewTheme.typography.toastStyle,
                color = BrewColorPalette.toastText,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * When the flag turns false, AnimatedVisibility removes the content only after the fade-out
 * finishes.
 */
@Composable
private fun Boolean.ToastVisibility(content: @Composable () -> Unit) =
    AnimatedVisibility(
        visible = this,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        content()
    }

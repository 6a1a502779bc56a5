/*
 * Shows an error toast that fades in, then hides itself after a set number of seconds or when its
 * close button is tapped. Both ways out flip one remembered visibility flag and pass `source` to
 * `onDismiss`. The timer checks that flag first, so it skips its callback if the toast is already
 * hidden.
 */
package com.obvivio.path.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.IconButton
import com.obvivio.brew.text
import resources.ContentColors
import com.obvivio.basic.R
import kotlinx.coroutines.delay

@Composable
fun PathErrorToast(modifier: Modifier = Modifier, message: String = stringResource(R.string.defaultErrorMessage), durationSeconds: Int = 3, source: String, onDismiss: (String) -> Unit = { noOpDismiss(it) }) {
    // Starts as true and survives recomposition, but a fresh instance entering composition starts
    // visible again.
    val visible = remember { mutableStateOf(true) }

    // Hide the toast after the given duration and notify the caller
    LaunchedEffect(Unit) {
        // Default 3 gives 3000 ms, and the 1000L keeps the product a Long. Keying on Unit runs
        // this once per composition, so changing durationSeconds later does not restart the timer.
        delay(durationSeconds * 1000L)
        // Skips the second onDismiss when the close button already hid the toast.
        if (isVisible(visible)) {
            assignVisible(visible, false)
            onDismiss(source)
        }
    }

    // A tap on close hides the toast first, so the timer path later skips its own onDismiss call
    // for the same source.
    val dismiss = { dismissToast(onDismiss, source, visible) }
    ToastVisibility(visible = isVisible(visible)) {
        ToastContent(modifier, dismiss, message)
    }
}

/**
 * Default callback ignores the source string.
 */
private fun noOpDismiss(it: String) {
    Unit
}

private fun isVisible(state: MutableState<Boolean>): Boolean = state.value

private fun assignVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Hiding comes before the callback so that the timer's visibility check already sees false.
 */
private fun dismissToast(onDismiss: (String) -> Unit, source: String, visible: MutableState<Boolean>) {
    assignVisible(visible, false)
    onDismiss(source)
}

@Composable
private fun ToastVisibility(visible: Boolean, content: @Composable () -> Unit) {
    // When visible turns false, the content fades out and then leaves composition.
    AnimatedVisibility(visible = visible, enter = fadeIn(), exit = fadeOut()) {
        content()
    }
}

@Composable
private fun ToastContent(modifier: Modifier = Modifier, onClose: () -> Unit, message: String) {
    // The caller's modifier goes on the inner card, not on this full-width box with a 36dp side
    // inset.
    Box(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 36.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Shadow and border come before the background, and all three share the same 12dp rounded
        // shape on a 64dp-high card.
        Box(
            modifier =
                modifier
                    .shadow(elevation = 2.dp, shape = RoundedCornerShape(12.dp))
                    .border(1.dp, BrewColorPalette.palette21, shape = RoundedCornerShape(12.dp))
                    .fillMaxWidth()
                    .height(64.dp)
                    .background(Color.White, RoundedCornerShape(12.dp))
                    .padding(start = 16.dp), contentAlignment = Alignment.TopStart
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.Start),
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.align(Alignment.Center)
            ) {
                Image(
                    painter = painterResource(ContentColors.errorIcon),
                    contentDescription = "error icon",
                    modifier = Modifier.size(24.dp)
                )
                // A weight of 1f gives the text all leftover row width, keeping the close button
                // at the end.
                text(
                    message,
                    modifier = Modifier.weight(1f),
                    color = BrewTheme.colors.textPrimary,
                    fontWeight = BrewTheme.fontWeight.medium,
                    style = BrewTheme.typography.bodyMedium
                )

                // Padding comes before size, so the 16dp bottom inset is added outside the 48dp
                // area: 48 + 16 = 64dp, the card's height.
                IconButton(
                    onClick = onClose,
                    modifier = Modifier.padding(bottom = 16.dp).size(48.dp),
                    content = { ThemedIcon(painterResource(ContentColors.close), tint = ContentColors.themeCloseIcon, contentDescription = "close icon", size = 24.dp) }
                )
            }

        }
    }
}

/*
 * Passes the app's colours, typography, font weights, shapes and dimensions down the composition
 * through composition locals, and reads them back for any composable below. The BrewTheme function
 * must wrap the content first. It installs these values, a ripple indication and text selection
 * colours built from the primary colour. It then wraps the content in a paragraph1 text style at
 * regular weight. The getters on the BrewTheme object only read whatever the nearest enclosing
 * provider installed.
 */
package com.obvivio.brew

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import com.obvivio.brew.BrewColors as AppColors

/**
 * Each getter is read-only composable, so it can only be called during composition.
 */
object BrewTheme {
    val colors: AppColors @Composable @ReadOnlyComposable get() = LocalAppColors.current
    val typography: Typography2 @Composable @ReadOnlyComposable get() = LocalTypography.current
    val fontWeight: FontWeights @Composable @ReadOnlyComposable get() = LocalBrewTypography.current
    /**
     * Same local as fontWeight; both names return one FontWeights instance.
     */
    val fontWeights: FontWeights @Composable @ReadOnlyComposable get() = LocalBrewTypography.current
    val shapes: BrewShapes @Composable @ReadOnlyComposable get() = LocalBrewShapes.current
    /**
     * Not composable: returns DefaultTypography even inside a BrewTheme that was given another
     * typography.
     */
    val defaultTypography: Typography2 get() = DefaultTypography
}

/**
 * The dimensions that a BrewTheme hands down to its content.
 */
@Immutable
class BrewDimensions

/**
 * Static local: providing new dimensions recomposes the whole subtree below the provider rather
 * than only its readers.
 */
val LocalDimensions = staticCompositionLocalOf { BrewDimensions() }

@Composable
fun BrewTheme(
  colors: AppColors = createColors(),
  typography: Typography2 = Typography2(),
  fontWeights: FontWeights = FontWeights(),
  dimensions: BrewDimensions = BrewDimensions(),
  content: @Composable () -> Unit
) {
  // Remembered without keys, so one colours object lives as long as this call stays in
  // composition.
  val appColors = remember {
    colors.copy()
  }
  // Keeps the remembered instance in sync with the passed colors
  appColors.copyColorsFrom(colors)

  CompositionLocalProvider(
    LocalAppColors provides appColors,
    LocalIndication provides ripple(),
    LocalBrewTypography provides fontWeights,
    LocalDimensions provides dimensions,
    LocalTextSelectionColors provides selectionColors(appColors),
    LocalTypography provides typography
  ) {
    ProvideTextStyle(typography.paragraph1, fontWeights.regular, content)
  }
}

/**
 * Selection handles in the primary colour, the selected text behind it at 40% of it.
 */
private fun selectionColors(colors: AppColors) = TextSelectionColors(
  handleColor = colors.primary,
  backgroundColor = colors.primary.copy(alpha = 0.4f)
)

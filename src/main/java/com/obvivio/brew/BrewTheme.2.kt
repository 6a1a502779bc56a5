package com.obvivio.brew

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import v80.c
import v80.r

@Composable
fun BrewTheme(
  colors: AppColors = brewColors(),
  typography: Typography2 = Typography2(),
  fontWeights: FontWeights = FontWeights(),
  dimensions: BrewDimensions = BrewDimensions(),
  content: @Composable () -> Unit
) {
  // The copy is made only on first composition, so LocalAppColors keeps one instance; later colors
  // arguments reach it only through update below.
  val appColors = remember {
    colors.copy()
  }
  // Keeps the remembered instance in sync with the passed colors
  appColors.update(colors)

  // Selection colors are derived from the remembered appColors, not from the colors argument.
  CompositionLocalProvider(
    LocalAppColors provides appColors,
    LocalIndication provides r(),
    localBrewTypography provides fontWeights,
    c provides DoseTime,
    localDimensions provides dimensions,
    LocalTextSelectionColors provides selectionColors(appColors),
    localTypography provides typography
  ) {
    // Content gets paragraph1 at regular weight as its default text style.
    ProvideTextStyle(typography.paragraph1, fontWeights.regular, content)
  }
}

/*
 * Immutable set of the four font weights a theme uses. Each one defaults to the matching standard
 * Compose weight.
 */
package com.obvivio.brew

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.font.FontWeight

@Immutable
class BrewFontWeight(
  val bold: FontWeight = FontWeight.Bold,
  val semiBold: FontWeight = FontWeight.SemiBold,
  val medium: FontWeight = FontWeight.Medium,
  val regular: FontWeight = FontWeight.Normal,
)

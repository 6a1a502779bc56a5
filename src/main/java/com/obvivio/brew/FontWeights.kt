package com.obvivio.brew

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.font.FontWeight

/**
 * Defaults map names to the standard numeric weights 700, 600, 500 and 400.
 */
@Immutable
class FontWeights(
    val bold: FontWeight = FontWeight.W700,
    val semiBold: FontWeight = FontWeight.W600,
    val medium: FontWeight = FontWeight.W500,
    val regular: FontWeight = FontWeight.W400
)

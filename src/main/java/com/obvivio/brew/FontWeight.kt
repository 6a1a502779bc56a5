/*
 * Holds a static composition local for the weight of text below it, defaulting to the regular
 * weight from FontWeights, and defines the app font family from bundled font resources.
 */
package com.obvivio.brew

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.obvivio.basic.R

/**
 * Being static, a new provided value recomposes the whole subtree under the provider, not only the
 * places that read it.
 */
val LocalFontWeight =
    staticCompositionLocalOf {
        FontWeights().regular
    }

/** The composition local that holds the weight of the text below it. */
@JvmName("localFontWeight")
fun getLocalFontWeight(): ProvidableCompositionLocal<FontWeight> = LocalFontWeight

/**
 * Italic reuses the regular font file; a weight with no exact entry here is matched to the nearest
 * declared one.
 */
val fontFamily =
    FontFamily(
        Font(resId = R.font.regular, weight = FontWeight.Normal),
        Font(resId = R.font.regular, weight = FontWeight.Normal, style = FontStyle.Italic),
        Font(resId = R.font.medium, weight = FontWeight.Medium),
        Font(resId = R.font.semiBold, weight = FontWeight.SemiBold)
    )

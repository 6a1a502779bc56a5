package com.obvivio.brew

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.font.FontWeight

/**
 * Defaults map names to the standard numeric weights 700, 600, 500, 400 and 300.
 */
@Immutable
class FontWeights(
    val bold: FontWeight = FontWeight.W700,
    val semiBold: FontWeight = FontWeight.W600,
    val medium: FontWeight = FontWeight.W500,
    val regular: FontWeight = FontWeight.W400,
    val light: FontWeight = FontWeight.W300
) {
    /**
     * The names callers use for the weights above.
     */
    val semibold: FontWeight get() = semiBold
    val title: FontWeight get() = semiBold
    /** The plans tab's billboard: its header and subtitle, its title, and its footer note. */
    fun headerTextWeight(): FontWeight = medium
    fun headerTitleWeight(): FontWeight = semiBold
    fun footerWeight(): FontWeight = regular
    val heading: FontWeight get() = semiBold
    val titleWeight: FontWeight get() = semiBold
    val body: FontWeight get() = regular
    val detail: FontWeight get() = regular
    val bodyWeight: FontWeight get() = regular
    val emphasis: FontWeight get() = semiBold
    val emphasized: FontWeight get() = semiBold
    val buttonWeight: FontWeight get() = semiBold
    val cta: FontWeight get() = semiBold
    val standard: FontWeight get() = regular
    val weight: FontWeight get() = regular
    val label: FontWeight get() = medium
    val subtitle: FontWeight get() = medium
    /** A section title within a card (the call summary's sections). */
    val subheading: FontWeight get() = semiBold
    /** The weight of the calendar's day numbers, weekday letters and month title. */
    val primary: FontWeight get() = medium
    val w400: FontWeight get() = FontWeight.W400
    val w500: FontWeight get() = FontWeight.W500
}

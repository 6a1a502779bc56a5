/*
 * One macronutrient's consumed and budget amounts, with checked Android string and drawable
 * resource ids and a nullable colour.
 */
package app.insights.card

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class MacroInfo(
    @StringRes
    val nameRes: Int,
    val consumedValue: Double,
    val budgetValue: Double,
    @DrawableRes
    val imageRes: Int,
    val color: String?
)

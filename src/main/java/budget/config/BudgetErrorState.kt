/*
 * Bundles budget figures with the color, icon and optional styled message used to show a budget
 * error.
 */
package budget.config

import android.text.Spanned
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

class BudgetErrorState(
    val recommendedBudget: Int,
    val calorieBudget: Double,
    @ColorRes val iconAndTextColorInt: Int,
    val errorMessage: Spanned?,
    @DrawableRes val errorIcon: Int
)

package insights.util

import android.content.Context
import com.obvivio.basic.R

/**
 * Text helpers for the meal insight cards.
 */
object MealTextFormatter {

/**
 * calorieBudget fills the resource's format argument, so 1800 is inserted as the text "1800".
 */
fun formatCalorieBudget(context: Context, calorieBudget: Int): String {
    return context.getString(R.string.calorieBudgetFormat, calorieBudget)
}
}

/*
 * Holds the name, calorie and quantity text views of one food row.
 */
package app.render

import android.widget.TextView

class FoodItemViewHolder(
    val nameTextView: TextView,
    val calorieTextView: TextView,
    val quantityTextView: TextView
)

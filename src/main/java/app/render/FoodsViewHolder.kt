/*
 * Groups the card's root view with its three fixed food-row holders.
 */
package app.render

import android.view.View

class FoodsViewHolder(
    val mainView: View,
    val firstItem: FoodItemViewHolder,
    val secondItem: FoodItemViewHolder,
    val thirdItem: FoodItemViewHolder
)

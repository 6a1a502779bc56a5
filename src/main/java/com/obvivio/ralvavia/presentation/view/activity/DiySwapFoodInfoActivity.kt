/*
 * A food info screen opened from the swap flow: every tracking and swap hook is switched off,
 * returning false or doing nothing, so only the base screen's display remains. onCreate applies
 * the compact layout and sets the collapsing toolbar's expanded title bottom margin to 39dp.
 * createIntent packs the food, meal and swap-source ids into the extras this screen is started
 * with.
 */
package com.obvivio.ralvavia.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue

class DiySwapFoodInfoActivity : BaseDiyFoodInfoActivity() {
    override fun checkFoodTracked(): Boolean {
        return false
    }

    override fun isSwapEnabled(): Boolean {
        return false
    }

    override fun undoTrack() {
    }

    override fun removeTrack() {
    }

    override fun changeQuantity() {
    }

    override fun openSimilarFoodsList() {
    }

    override fun hasTrackableFood(): Boolean {
        return false
    }

    override fun openTrackPicker() {
    }

    override fun cancelTrack() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupCompactLayout()
        // 39dp becomes pixels for the current display density, for example 78 at density 2.0;
        // toInt then cuts off any fraction.
        val bottomMargin =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                39f,
                resources.displayMetrics
            )
        binding.collapsingToolbar.setExpandedTitleMarginBottom(bottomMargin.toInt())
    }

    companion object {
        fun createIntent(
            context: Context,
            foodId: Long,
            foodName: String,
            mealId: Long?,
            mealTypeInt: Int,
            swappedWithFoodId: Long?,
            swappedWithFoodNameId: Long?
        ): Intent {
            // The nullable meal and swapped-with ids are stored as boxed extras that may hold
            // null, while mealTypeInt is always present.
            return Intent(context, DiySwapFoodInfoActivity::class.java).apply {
                putExtra("food_id", foodId)
                putExtra("food_name", foodName)
                putExtra("meal_id", mealId)
                putExtra("food_id_swapped_with", swappedWithFoodId)
                putExtra(
                    "food_name_id_swapped_with",
                    swappedWithFoodNameId
                )
                putExtra("meal_type_integer", mealTypeInt)
            }
        }
    }
}

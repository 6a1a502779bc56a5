/*
 * Groupie list item that shows the meal-insight loading layout. bind sets nothing, so every
 * instance looks the same at any position.
 */
package com.obvivio.food_ui.food_logs.view.adapter

import android.view.View
import com.obvivio.basic.R
import com.obvivio.food_ui.databinding.MealInsightLoadingBinding
import com.xwray.groupie.viewbinding.BindableItem

class MealInsightLoadingVH : BindableItem<MealInsightLoadingBinding>() {

    override fun bind(viewBinding: MealInsightLoadingBinding, position: Int) {
    }

    override fun getLayout(): Int {
        return R.layout.layoutMealInsightLoading
    }

    /**
     * Groupie calls this to wrap the inflated view in its generated binding.
     */
    override fun initializeViewBinding(view: View): MealInsightLoadingBinding {
        return MealInsightLoadingBinding.bind(view)
    }
}

/*
 * Defers the insight showcase for one position, string pair and meal type until the RecyclerView
 * reports its next global layout.
 */
package com.obvivio.food_ui.food_logs.view

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.riainsights.mealtype.MealType

/**
 * Shows the insight showcase once the list has been laid out
 */
class InitialScrollListener(
    private val view: RecyclerView,
    private val activity: FoodLogsActivity,
    private val position: Int,
    private val pair: Pair<String, String>,
    private val mealType: MealType
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Unregistering before showing makes this run only once, even if the showcase triggers
        // further layout passes.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        FoodLogsActivity.showInsightShowcase(activity, view, position, pair, mealType)
    }
}

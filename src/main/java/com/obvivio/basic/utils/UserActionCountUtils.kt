/*
 * Turns a string key into a stored user-action count. Callers pass one of the key constants, and
 * getParamValue reads the matching counter from the PersistenceFactory singleton.
 */
package com.obvivio.basic.utils

import app.dashboard.di.PersistenceFactory

object UserActionCountUtils {
    /**
     * Keys are matched as exact strings in getParamValue, so changing a value changes which
     * callers get a count.
     */
    const val FOOD_TRACK_COUNT = "food_track"
    const val WEIGHT_TRACK_COUNT = "weight_track"
    const val WORKOUT_TRACK_COUNT = "workout_track"
    const val WATER_TRACK_COUNT = "water_track"
    const val APP_LAUNCH_COUNT = "app_launch"
    const val VIEW_PLANS_TAB = "view_plans_tab"
    const val VIEW_PLAN_DETAILS = "view_plan_details"
    const val VIEW_PLANS_COMPARISON = "view_plans_comparison"
    const val EB_ADDED_TO_CART = "eb_added_to_cart"

    /**
     * FOOD_TRACK_COUNT reads getElsaLorCount. Any other key, including a different letter case,
     * returns 0 rather than failing.
     */
    fun getParamValue(paramValue: String): Int {
        val persistence = PersistenceFactory.getInstance()

        when (paramValue) {
            FOOD_TRACK_COUNT -> return persistence.getElsaLorCount()
            WEIGHT_TRACK_COUNT -> return persistence.getWeightTrackCount()
            WORKOUT_TRACK_COUNT -> return persistence.getWorkoutTrackCount()
            WATER_TRACK_COUNT -> return persistence.getWaterTrackCount()
            APP_LAUNCH_COUNT -> return persistence.getAppLaunchCount()
            VIEW_PLANS_TAB -> return persistence.getViewPlansTabCount()
            VIEW_PLAN_DETAILS -> return persistence.getViewPlanDetailsCount()
            VIEW_PLANS_COMPARISON -> return persistence.getViewPlansComparisonCount()
            EB_ADDED_TO_CART -> return persistence.getEbAddedToCartCount()
            else -> return 0
        }
    }
}

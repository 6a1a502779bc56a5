/*
 * Builds SharedPreferences change listeners that run a callback only when one of the listed keys
 * changes. A change to "cp_ratings" matches both listeners, so both callbacks fire if both are
 * registered.
 */
@file:JvmName("RatingChangeListeners")

package app.featureflags2

import android.content.SharedPreferences

fun cpRatingListener(callback: () -> Unit): SharedPreferences.OnSharedPreferenceChangeListener =
    SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
        handleCpRatings(callback, sharedPreferences, key)
    }

/**
 * A null key or any unlisted key matches no branch, so the callback does not run.
 */
private fun handleCpRatings(callback: () -> Unit, sharedPreferences: SharedPreferences, key: String?) {
    when (key) {
        "workout_plan_rating",
        "cp_ratings" -> callback()
    }
}

fun zenveTecRatingListener(callback: () -> Unit): SharedPreferences.OnSharedPreferenceChangeListener =
    SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
        handleZenveTecRating(callback, sharedPreferences, key)
    }

/**
 * Same as above, but matches "yoga_plan_rating" instead of "workout_plan_rating".
 */
private fun handleZenveTecRating(callback: () -> Unit, sharedPreferences: SharedPreferences, key: String?) {
    when (key) {
        "yoga_plan_rating",
        "cp_ratings" -> callback()
    }
}

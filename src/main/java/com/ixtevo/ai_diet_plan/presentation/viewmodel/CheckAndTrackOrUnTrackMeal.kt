/*
 * Finishes a meal track toggle. Null logs mean the request failed, so the day is reset to the
 * given status and a failure message names the attempted action. Otherwise the status is rebuilt
 * from the returned logs and a success message names the meal. Both paths reuse the "toggleTrack"
 * key and clear loading last.
 */
package com.ixtevo.ai_diet_plan.presentation.viewmodel

import ai.dietplan.FoodLogData
import feedback.FeedbackMessage
import java.util.Locale
import mappers.toLoggedStatus
import com.obvivio.basic.R
import app.guide.ui.MealCardUIData
import app.ui.state2.DayStatus

internal suspend fun AIDietPlanViewModel.checkAndTrackOrUnTrackMeal(
    logs: List<FoodLogData>?,
    date: String,
    status: DayStatus,
    isTracked: Boolean,
    meal: MealCardUIData
) {
    if (logs == null) {
        updateMealLogs(date, status)
        val msg = if (isTracked) {
            // Locale.ENGLISH keeps the lowercasing independent of the device locale, so no
            // locale-specific case rules apply.
            resourceProvider.getString(R.string.trackedLabel).lowercase(Locale.ENGLISH)
        } else {
            resourceProvider.getString(R.string.untrackedLabel).lowercase(Locale.ENGLISH)
        }
        feedbackMessageState.value = FeedbackMessage.Show(
            "toggleTrack",
            resourceProvider.getFormattedString(R.string.trackToggleFailedMessage, msg),
            R.drawable.failureIcon
        )
    } else {
        updateMealLogs(date, status.toLoggedStatus(logs))
        val messageId = if (isTracked) {
            R.string.mealTrackedMessage
        } else {
            R.string.mealUntrackedMessage
        }
        val message = resourceProvider.getFormattedString(messageId, meal.mealName)
        feedbackMessageState.value = FeedbackMessage.Show("toggleTrack", message, R.drawable.successIcon)
    }
    setLoading(false)
}

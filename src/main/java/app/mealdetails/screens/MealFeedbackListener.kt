/*
 * Declares the callbacks a meal feedback screen raises: reason choice, text input, navigation and
 * retry clicks, feedback submission and submitting a chosen meal option.
 */
package app.mealdetails.screens

import app.guide.ui.ChipUIData
import app.guide.ui.MealSuggestionUIData

interface MealFeedbackListener {
    fun onReasonChosen(reasonId: String)
    fun showMealSummary(data: MealSuggestionUIData)
    fun onBackPressed()
    fun onSkipClicked()
    fun onNextClicked()
    fun onCloseClicked()
    fun onTextInput(input: String)
    fun onFeedbackSubmitted(data: ChipUIData)
    fun onRetryClicked()
    fun selectReason(reasonId: String?)
    fun submitMealOption(date: String, requestId: String, mealType: Int, optionId: String)
}

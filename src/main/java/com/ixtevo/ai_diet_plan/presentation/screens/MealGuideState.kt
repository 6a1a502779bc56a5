package com.ixtevo.ai_diet_plan.presentation.screens

import app.guide.ui.GeneratingUIData
import app.guide.ui.GuideContentUIData

/**
 * Represents the different states of the meal guide screen.
 */
sealed class MealGuideState {
    
    /**
     * Loading state.
     */
    data object Loading : MealGuideState()
    
    /**
     * Meal guide is not available yet.
     */
    data object ComingSoon : MealGuideState()
    
    /**
     * User has no guide available.
     */
    data object NoGuideAvailable : MealGuideState()
    
    /**
     * User has an active guide.
     */
    data class GuideContent(val data: GuideContentUIData) : MealGuideState()
    
    /**
     * Guide is being generated.
     */
    data class Generating(val data: GeneratingUIData) : MealGuideState()
    
    /**
     * Error state.
     * @param generationFailed true if the error is from meal generation failure
     */
    data class Error(val generationFailed: Boolean) : MealGuideState()
}

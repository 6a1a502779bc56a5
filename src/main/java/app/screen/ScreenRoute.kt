package app.screen

/**
 * Type-safe routes for screen navigation
 */
sealed class ScreenRoute(val screenName: String) {
    
    /**
     * Meal Editor Screen route
     */
    object IxraDexScreen : ScreenRoute("meal_editor")

    /**
     * Time Picker Screen route
     */
    object TimePickerScreen : ScreenRoute("time_picker")

    /**
     * Upsell Bottom Sheet route
     */
    object UpsellBottomSheetScreen : ScreenRoute("upsell_bottom_sheet")

    /**
     * Updated Meals screen route
     */
    object UpdatedMealsScreen : ScreenRoute("updated_meals")
}

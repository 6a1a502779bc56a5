package app.mealtype

import com.obvivio.mealtype.MealTypeInterface.MealType

/**
 * Resolver class for determining the next meal type to be tracked by the user based on various conditions.
 */
object NextMealTypeResolver {

    private var overrideMealType: MealType? = null
    private var isOverrideActive = false

    /**
     * Retrieves the next meal type to be tracked based on the current time meal type and tracked meal types.
     *
     * @param currentTimeMealType The meal type corresponding to the current time.
     * @param trackedMealTypes The set of meal types already tracked by the user.
     * @return The next meal type to be tracked.
     */
    fun getNextMealTypeToTrack(
        currentTimeMealType: MealType,
        trackedMealTypes: Set<MealType>
    ): MealType? {
        // If an override is active, return the overridden meal type.
        if (isOverrideActive) {
            // An active override wins even over a fully tracked day, and may return null.
            return overrideMealType
        }

        // If all meal types are tracked, return null.
        if (trackedMealTypes.size == 5) {
            return null
        }

        // If no meal types are tracked, return the current time meal type.
        if (trackedMealTypes.isEmpty()) {
            return currentTimeMealType
        }

        // Find the latest tracked meal type.
        var latestMealType: MealType? = null
        var latestOrdinal = Int.MIN_VALUE

        for (mealType in trackedMealTypes) {
            if (latestMealType == null || latestOrdinal < mealType.ordinal) {
                latestMealType = mealType
                latestOrdinal = mealType.ordinal
            }
        }

        // Unreachable for a non-empty set, but keeps latestMealType non-null below.
        if (latestMealType == null) {
            return null
        }

        // Example: tracked {breakfast} at lunchtime returns lunch; tracked {dinner} during lunch
        // returns dinner's nextMealType.
        return if (currentTimeMealType.ordinal > latestMealType.ordinal) {
            // If the current time meal type is later than the latest tracked meal type, return the current time meal type.
            currentTimeMealType
        } else {
            // Otherwise, return the next meal type after the latest tracked meal type.
            latestMealType.getNextMealType()
        }
    }
}

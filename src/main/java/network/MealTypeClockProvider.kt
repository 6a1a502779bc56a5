package network

/**
 * What MealTypeClock is offered as (its one implementer, which creates the meal-type API on first use);
 * no caller reads a member of it.
 */
interface MealTypeClockProvider

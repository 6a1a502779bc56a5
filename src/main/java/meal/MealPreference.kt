package meal

/**
 * Request body of the diet plan's create and rework calls (`User.createDietPlan`,
 * `MainApi.reworkDietPlan`): the user's meal preference that the plan is made for. No caller in the
 * tree sets or reads a field of it yet, so it carries none.
 */
class MealPreference

package apiservice

/**
 * Body of the meal requirement update (PUT dashboard/diy/meal/{meal_id}/requirement/); no caller builds it yet.
 */
class MealRequirementBody

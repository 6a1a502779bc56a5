package mealplan

/**
 * Reply of the DIY meal log post (dashboard/diy/meal/log/); no caller reads its fields yet.
 */
class FoodLikeResponse

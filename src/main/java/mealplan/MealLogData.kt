package mealplan

/**
 * Body of the DIY meal log post (dashboard/diy/meal/log/); no caller builds it yet.
 */
class MealLogData

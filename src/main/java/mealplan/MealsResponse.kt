package mealplan

/**
 * One page of dashboard/diy/meals/; no caller reads its fields yet.
 */
class MealsResponse

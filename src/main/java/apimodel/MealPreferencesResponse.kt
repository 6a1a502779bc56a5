package apimodel

/**
 * Reply of dashboard/diy/meal/preferences/; no caller reads its fields yet.
 */
class MealPreferencesResponse

package apiservice

/**
 * Body of the meal selection post (dashboard/diy/meal/selection/); no caller builds it yet.
 */
class GooglePayParams

/*
 * Declares no members of its own and only extends BaseAnalyticsConstants.
 */
package com.obvivio.food_ui.food_logs.utils;

import com.obvivio.base.constants.BaseAnalyticsConstants;

public class FoodUIAnalyticsConstants extends BaseAnalyticsConstants {
}

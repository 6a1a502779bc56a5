package com.obvivio.security.utils;

import com.obvivio.base.constants.BaseAnalyticsConstants;

/**
 * Analytics Constants for the Rooted User
 */

public class RootedAnalyticsConstants extends BaseAnalyticsConstants {
}

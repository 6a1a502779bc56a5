package com.obvivio.userrating;

import com.obvivio.base.constants.BaseAnalyticsConstants;

/**
 * Analytics constants for User Rating screens.
 */
public class UserRatingAnalyticsConstants extends BaseAnalyticsConstants{
}

package com.obvivio.playcore;

import com.obvivio.base.constants.BaseAnalyticsConstants;

/**
 * Analytics constants for Play Core "In-App Update".
 */

public class UpdateAnalyticsConstants extends BaseAnalyticsConstants {
}

/*
 * Declares no members; everything reachable through it comes from BaseAnalyticsConstants.
 */
package com.obvivio.journey;

import com.obvivio.base.constants.BaseAnalyticsConstants;

public class JourneyAnalytics extends BaseAnalyticsConstants {

}

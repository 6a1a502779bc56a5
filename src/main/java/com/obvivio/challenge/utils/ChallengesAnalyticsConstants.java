/*
 * Declares no members of its own and only extends BaseAnalyticsConstants.
 */
package com.obvivio.challenge.utils;

import com.obvivio.base.constants.BaseAnalyticsConstants;

public class ChallengesAnalyticsConstants extends BaseAnalyticsConstants {
}

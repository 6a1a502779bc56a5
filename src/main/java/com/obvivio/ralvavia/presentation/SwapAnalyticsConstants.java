/*
 * Declares no members of its own and only extends BaseAnalyticsConstants.
 */
package com.obvivio.ralvavia.presentation;

import com.obvivio.base.constants.BaseAnalyticsConstants;

public class SwapAnalyticsConstants extends BaseAnalyticsConstants {
}

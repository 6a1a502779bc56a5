/*
 * Adds nothing to BaseAnalyticsConstants, giving the cgm package its own type for those constants.
 */
package com.obvivio.cgm;

import com.obvivio.base.constants.BaseAnalyticsConstants;

public class CgmAnalyticsConstants extends BaseAnalyticsConstants {
}

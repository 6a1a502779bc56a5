/*
 * Declares no members of its own and only extends CgmAnalyticsConstants.
 */
package com.obvivio.cgm.offset.presentation;

import com.obvivio.cgm.CgmAnalyticsConstants;

public class OffsetAnalyticsConstants extends CgmAnalyticsConstants {
}

/*
 * Declares no members; everything reachable through it comes from BaseAnalyticsConstants.
 */
package com.obvivio.nativeselling.presentation;

import com.obvivio.base.constants.BaseAnalyticsConstants;

public class NativeSellingAnalyticsConstants extends BaseAnalyticsConstants {
}

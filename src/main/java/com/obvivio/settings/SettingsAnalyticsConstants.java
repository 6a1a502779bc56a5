/*
 * Declares nothing itself; all of its members come from BaseAnalyticsConstants, which it extends.
 */
package com.obvivio.settings;

import com.obvivio.base.constants.BaseAnalyticsConstants;

public class SettingsAnalyticsConstants extends BaseAnalyticsConstants {
}

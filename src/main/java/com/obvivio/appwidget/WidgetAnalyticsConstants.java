/*
 * Subclass of BaseAnalyticsConstants that adds nothing, so it exposes only inherited members.
 */
package com.obvivio.appwidget;

import com.obvivio.base.constants.BaseAnalyticsConstants;

public class WidgetAnalyticsConstants extends BaseAnalyticsConstants {

}

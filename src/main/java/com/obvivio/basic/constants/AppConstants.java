/*
 * Holds app-wide constants on top of BaseAppConstants. These are web page addresses and a fixed
 * array of drawable resource IDs. Every address is built once, when the class is initialized, so
 * the environment and base URL seen at that moment stay fixed for the life of the process.
 */
package com.obvivio.basic.constants;

import com.obvivio.base.constants.BaseAppConstants;
import com.obvivio.base.rest.BaseApiUrls;
import com.obvivio.basic.rest.ApiUrls;
import com.obvivio.basic.R;

public final class AppConstants extends BaseAppConstants {

    /**
     * Non-production builds insert an extra label before the domain in the host, while production
     * builds use the bare subdomain. SMART_PLAN_URL and IMMUNITY_TAB_URL are built by the same
     * rule.
     */
    public static final String USER_ACHIEVEMENT_URL = "https://apps." + (BaseApiUrls.isProd() ? "" : "x123") + "obvivio.com/native-views/user-achievement?enable_native_event=true";

    /**
     * Holds 46 drawable IDs, icon_01 through icon_46 in order, so index 0 is icon_01 and index 45
     * is icon_46.
     */
    public static final int[] SUPPORTED_FEATURE_IDS = new int[]{
            R.drawable.icon_01, R.drawable.icon_02, R.drawable.icon_03, R.drawable.icon_04,
            R.drawable.icon_05, R.drawable.icon_06, R.drawable.icon_07, R.drawable.icon_08,
            R.drawable.icon_09, R.drawable.icon_10, R.drawable.icon_11, R.drawable.icon_12,
            R.drawable.icon_13, R.drawable.icon_14, R.drawable.icon_15, R.drawable.icon_16,
            R.drawable.icon_17, R.drawable.icon_18, R.drawable.icon_19, R.drawable.icon_20,
            R.drawable.icon_21, R.drawable.icon_22, R.drawable.icon_23, R.drawable.icon_24,
            R.drawable.icon_25, R.drawable.icon_26, R.drawable.icon_27, R.drawable.icon_28,
            R.drawable.icon_29, R.drawable.icon_30, R.drawable.icon_31, R.drawable.icon_32,
            R.drawable.icon_33, R.drawable.icon_34, R.drawable.icon_35, R.drawable.icon_36,
            R.drawable.icon_37, R.drawable.icon_38, R.drawable.icon_39, R.drawable.icon_40,
            R.drawable.icon_41, R.drawable.icon_42, R.drawable.icon_43, R.drawable.icon_44,
            R.drawable.icon_45, R.drawable.icon_46
    };

    public static final String SMART_PLAN_URL = "https://apps." + (BaseApiUrls.isProd() ? "" : "x123") + "obvivio.com/smart-plan-in-app/";

    public static final String IMMUNITY_TAB_URL = "https://apps." + (BaseApiUrls.isProd() ? "" : "x123") + "obvivio.com/native-views/immunity-tab/";

    /**
     * Unlike the addresses above, this one takes its host from ApiUrls.getNonApiObviVioBaseUrl()
     * rather than from the isProd() check.
     */
    public static final String ACCOUNT_DELETE_URL = ApiUrls.getNonApiObviVioBaseUrl() + "/account/user/delete";

    /** The pledge campaign's page (the pledge screens' "know more" and their shared link). */
    public static final String PLEDGE_INFO_URL = ApiUrls.getNonApiObviVioBaseUrl() + "/pledge/";
}

package com.obvivio.basic.constants;

import com.obvivio.base.constants.BaseAppConstants;
import com.obvivio.base.rest.BaseApiUrls;
import com.obvivio.basic.rest.ApiUrls;
import com.obvivio.common_res.CommonIconIds;

/**
 * Each URL is built once, when the class initialises. A later change to isProd() or the base URL
 * does not update them.
 */
public final class AppConstants extends BaseAppConstants {

    public static final String USER_ACHIEVEMENT_URL = "https://apps." + (BaseApiUrls.isProd() ? "" : "x123") + "obvivio.com/native-views/user-achievement?enable_native_event=true";

    /**
     * Holds 46 ids, from icon_01 through icon_46 in sequence.
     */
    public static final int[] SUPPORTED_FEATURE_IDS = new int[]{
            CommonIconIds.icon_01, CommonIconIds.icon_02, CommonIconIds.icon_03, CommonIconIds.icon_04,
            CommonIconIds.icon_05, CommonIconIds.icon_06, CommonIconIds.icon_07, CommonIconIds.icon_08,
            CommonIconIds.icon_09, CommonIconIds.icon_10, CommonIconIds.icon_11, CommonIconIds.icon_12,
            CommonIconIds.icon_13, CommonIconIds.icon_14, CommonIconIds.icon_15, CommonIconIds.icon_16,
            CommonIconIds.icon_17, CommonIconIds.icon_18, CommonIconIds.icon_19, CommonIconIds.icon_20,
            CommonIconIds.icon_21, CommonIconIds.icon_22, CommonIconIds.icon_23, CommonIconIds.icon_24,
            CommonIconIds.icon_25, CommonIconIds.icon_26, CommonIconIds.icon_27, CommonIconIds.icon_28,
            CommonIconIds.icon_29, CommonIconIds.icon_30, CommonIconIds.icon_31, CommonIconIds.icon_32,
            CommonIconIds.icon_33, CommonIconIds.icon_34, CommonIconIds.icon_35, CommonIconIds.icon_36,
            CommonIconIds.icon_37, CommonIconIds.icon_38, CommonIconIds.icon_39, CommonIconIds.icon_40,
            CommonIconIds.icon_41, CommonIconIds.icon_42, CommonIconIds.icon_43, CommonIconIds.icon_44,
            CommonIconIds.icon_45, CommonIconIds.icon_46
    };

    public static final String SMART_PLAN_URL = "https://apps." + (BaseApiUrls.isProd() ? "" : "x123") + "obvivio.com/smart-plan-in-app/";

    public static final String IMMUNITY_TAB_URL = "https://apps." + (BaseApiUrls.isProd() ? "" : "x123") + "obvivio.com/native-views/immunity-tab/";

    public static final String ACCOUNT_DELETE_URL = ApiUrls.getNonApiObviVioBaseUrl() + "/account/user/delete";
}

package com.obvivio.base.utils;

import com.obvivio.base.R;

/**
 * String resource ids, kept as non-final fields.
 */
public final class StringResourceIds {
    /**
     * These fields are not final, so they can be reassigned at runtime. Readers see whatever value
     * was last stored.
     */
    public static int stringResA = R.string.app_name;
    public static int stringResB = R.string.cancel;
    public static int stringResC = R.string.ok;
    public static int stringResD = R.string.all_done;
    public static int stringResE = R.string.datatransfer_dietupdate;
    public static int stringResF = R.string.content_section_intro_details;
    public static int stringResG = R.string.I2;
    public static int stringResH = R.string.surveytitle_goaldate;
    public static int stringResI = R.string.track_meals;
    public static int stringResJ = R.string.track_meals_desc;
    public static int stringResK = R.string.relog_meals;
    public static int stringResL = R.string.relog_meals_desc;
    public static int stringResM = R.string.create_recipes;
    public static int stringResN = R.string.overview_get_adviced;
    public static int stringResO = R.string.quick_add_help_text;
    public static int stringResP = R.string.quick_add_help_text_1;
}

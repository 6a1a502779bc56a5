package resources;

import com.obvivio.basic.R;

/** ThemeAttrs: the theme attributes that its callers name, standing in for R. */
public final class ThemeAttrs {
    /** The colour of a granted (positive) state: the theme's primary colour. */
    public static final int positiveColor = R.attr.colorPrimary;
    /** The colour of a denied (negative) state: the theme's error colour. */
    public static final int negativeColor = R.attr.colorError;

    private ThemeAttrs() {
    }
}

package com.obvivio.common_res;

import com.obvivio.basic.R;

/** CommonColors: the colour ids that its callers name, standing in for R. */
public final class CommonColors {
    /** The meal gradient's colour when a meal brings none of its own. */
    public static final int gradient_default_color = R.color.gradient_default_color;

    private CommonColors() {
    }
}

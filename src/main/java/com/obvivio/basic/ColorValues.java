package com.obvivio.basic;

/** ColorValues: the colour ids that its callers name, standing in for R. */
public final class ColorValues {
    public static final int spinner_default_icon_tint = R.color.spinner_default_icon_tint;
    public static final int spinner_steps_icon_tint = R.color.spinner_steps_icon_tint;

    private ColorValues() {
    }
}

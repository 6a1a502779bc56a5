package com.obvivio.base;

import com.obvivio.basic.R;

/** The images shown while a remote image loads or when it has none, and the calendar's style. */
public final class ImageDefaults {

    public static final int placeholder = R.drawable.placeholder;
    public static final int img_placeholder = R.drawable.img_placeholder;
    public static final int profile_placeholder = R.drawable.profile_placeholder;
    public static final int PROFILE_PLACEHOLDER = R.drawable.profile_placeholder;
    public static final int calendar_style = R.style.calendar_style;

    private ImageDefaults() {
    }
}

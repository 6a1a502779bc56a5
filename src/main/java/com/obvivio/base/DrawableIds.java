package com.obvivio.base;

import com.obvivio.basic.R;

/** DrawableIds: the drawable ids that its callers name, standing in for R. */
public final class DrawableIds {
    public static final int date_picker_accent = R.drawable.date_picker_accent;
    public static final int defaultIcon = R.drawable.defaultIcon;
    public static final int ic_profile_placeholder = R.drawable.ic_profile_placeholder;

    private DrawableIds() {
    }
}

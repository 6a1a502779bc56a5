package com.obvivio.auth;

import com.obvivio.basic.R;

/** AuthDrawableRes: the drawable ids that its callers name, standing in for R. */
public final class AuthDrawableRes {
    public static final int ic_whatsapp = R.drawable.ic_whatsapp;
    public static final int tellUsMoreImage = R.drawable.tellUsMoreImage;

    private AuthDrawableRes() {
    }
}

package com.obvivio.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * Image helpers of the base module: the drawable of a resource id, for the screens that draw a
 * fallback image (the rewards screen's banner).
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    public static Drawable getDrawable(Context context, @DrawableRes int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }
}

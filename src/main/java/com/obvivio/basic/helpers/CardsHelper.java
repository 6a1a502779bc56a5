/*
 * Resolves a drawable resource id by name, falling back to a fixed default name whenever the type
 * is not "drawable".
 */
package com.obvivio.basic.helpers;

import android.content.Context;

import com.obvivio.base.utils.CrashReporter;

public class CardsHelper {

    /**
     * @param imgType used to identify if image is from drawable/ drawable_xxxhdpi/ etc
     */
    public static int getImageResourceId(Context context, String imgType, String imgName) {
        if (!imgType.equals("drawable")) {
            imgName = "ic_notifcation_default";
        }
        // getIdentifier returns 0 when no resource has that name; the 0 is logged and still
        // returned to the caller.
        int resId = context.getResources().getIdentifier(imgName, "drawable",
                context.getPackageName());
        if (resId == 0) {
            CrashReporter.logException(new Exception("Missing image resource : " + imgName));
        }
        return resId;
    }
}

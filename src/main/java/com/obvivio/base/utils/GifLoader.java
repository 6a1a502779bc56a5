package com.obvivio.base.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GifLoader {

    public static void loadGifImageCentreCrop(@Nullable Context context,
                                               @Nullable String urlNullable,
                                               @NonNull ImageView imageView,
                                              com.bumptech.glide.request.g<s2.c> imageLoadListener) {
        // A null context means the call does nothing and the listener is never notified.
        if (context == null) {
            return;
        }

        // Trims the URL so surrounding whitespace does not alter the request; a null URL is passed
        // on as null.
        String url = urlNullable != null ? urlNullable.trim() :
                urlNullable;

        try {
            ((com.bumptech.glide.k) com.bumptech.glide.b_2.t(context)
                    .m()
                    .Q0(url)
                    .c())
                    .M0(imageLoadListener)
                    .K0(imageView);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }
}

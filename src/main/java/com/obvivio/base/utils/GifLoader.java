/*
 * Starts a center-cropped animated-GIF load into an ImageView through Glide and reports the load
 * result to the given listener.
 */
package com.obvivio.base.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;

public class GifLoader {

    public static void loadGifImageCentreCrop(@Nullable Context context,
                                               @Nullable String urlNullable,
                                               @NonNull ImageView imageView,
                                              RequestListener<GifDrawable> imageLoadListener) {
        // A null context ends the call quietly, with no load and no listener callback.
        if (context == null) {
            return;
        }

        // Surrounding whitespace is trimmed from the URL, and null is passed to Glide unchanged.
        String url = urlNullable != null ? urlNullable.trim() :
                urlNullable;

        // Errors thrown while starting the load are logged instead of reaching the caller.
        try {
            Glide.with(context)
                    .asGif()
                    .load(url)
                    .centerCrop()
                    .listener(imageLoadListener)
                    .into(imageView);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }
}

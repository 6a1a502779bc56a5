/*
 * Two Glide helpers on top of BaseImageLoader. One blocks until an image loads at its original
 * size and returns it cropped to a circle. The other loads asynchronously into an ImageView,
 * showing a spinner and then cross-fading. Errors are logged; the blocking helper returns null on
 * any failure.
 */
package com.obvivio.basic.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.base.utils.MediaUtils;
import com.obvivio.basic.Analytics;
import com.obvivio.basic.ObvivioApp;
import theme.ThemeColors;

import java.util.concurrent.ExecutionException;

/**
 * Image loading helpers added on top of BaseImageLoader.
 */
public class ImageLoader extends BaseImageLoader {
  /**
   * Blocks the calling thread until the load finishes, so it belongs on a worker thread. A null
   * URL gives null, and the URL is trimmed before loading. ExecutionException, other exceptions
   * and OutOfMemoryError all lead to a null return.
   */
  @Nullable
  @WorkerThread
  public static Bitmap getOriginalSizeRoundedBitmap(@Nullable String imageUrl, int circleColor) {
    if (imageUrl == null) return null;
    imageUrl = imageUrl.trim();
    Bitmap resultBitmap;
    try {
      Context context = ObvivioApp.getInstance();
      // Integer.MIN_VALUE requests the image at its original size
      FutureTarget<Bitmap> future = Glide.with(context)
          .asBitmap()
          .load(imageUrl)
          .apply(new RequestOptions().centerCrop())
          .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
      try {
        Bitmap originalBitmap = future.get();
        resultBitmap = MediaUtils.cropCircle(originalBitmap, circleColor);
      } finally {
        // Runs in finally so the Glide request is released after cropping, whether or not cropping
        // succeeded.
        Glide.with(context).clear(future);
      }
    } catch (ExecutionException e) {
      CrashReporter.recordException(e, true);
      resultBitmap = null;
    } catch (Exception e) {
      CrashReporter.logError(e);
      resultBitmap = null;
    } catch (OutOfMemoryError e) {
      resultBitmap = null;
    }
    return resultBitmap;
  }

  /**
   * Does nothing without a context. A null URL still goes to Glide, which then shows the fallback
   * drawable.
   */
  public static void loadImageWithCrossFade(Context context, @Nullable String url,
                                            @NonNull ImageView imageView,
                                            @ColorInt int circleColor,
                                            int width, int height) {
    if (context == null) return;
    if (url != null) {
      url = url.trim();
    }
    try {
      CircularProgressDrawable circularProgressDrawable =
          new CircularProgressDrawable(context);
      circularProgressDrawable.setArrowEnabled(false);
      circularProgressDrawable
          .setStrokeWidth(context.getResources().getDimensionPixelSize(Analytics.resValueI));
      // Spinner radius is 15% of the smaller side: 200 by 100 gives 15.
      circularProgressDrawable.setCenterRadius(Math.min(width, height) * 0.15f);
      circularProgressDrawable
          .setColorSchemeColors(circleColor, ContextCompat.getColor(context, ThemeColors.secondaryLoaderColor));
      circularProgressDrawable.start();

      // The same running spinner is the placeholder, error and fallback drawable, so a failed or
      // missing image keeps showing it. The cross-fade lasts 400 ms, and exceptions thrown while
      // starting the load are logged.
      Glide.with(context)
          .load(url)
          .apply(new RequestOptions()
              .placeholder(circularProgressDrawable).error(circularProgressDrawable)
              .fallback(circularProgressDrawable))
          .transition(DrawableTransitionOptions.withCrossFade(
              400))
          .into(imageView);
    } catch (Exception e) {
      CrashReporter.logException(e);
    }
  }
}

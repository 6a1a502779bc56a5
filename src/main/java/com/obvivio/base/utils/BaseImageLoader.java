package com.obvivio.base.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.ViewPropertyTransition;
import com.google.android.material.button.MaterialButton;
import com.obvivio.base.BaseApplication;
import com.obvivio.base.interfaces.BitmapLoadCallback;
import com.obvivio.base.interfaces.DrawableLoadCallback;
import com.obvivio.base.interfaces.ImageLoadListener;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class BaseImageLoader {

    /**
     * Scheme name that loadDrawableSchemaUrl matches case-insensitively; the deprecated
     * getDrawableUri overloads build URIs with it.
     */
    public static final String CUSTOM_SCHEMA_DRAWABLE = "drawable";

    /**
     * Builds a bitmap target that reports success and failure to the callback, tagged with the
     * given url, so one callback can tell several requests apart. The no-argument CustomTarget
     * constructor asks Glide for the source's original size rather than a view size. onLoadCleared
     * does nothing because the target passes the bitmap on and does not store it.
     */
    public static CustomTarget<Bitmap> getCustomTarget(@Nullable final String url, @NonNull final BitmapLoadCallback callback) {
        return new CustomTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onBitmapLoaded(url, resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                callback.onBitmapLoadFailed(url, errorDrawable);
            }
        };
    }

    /**
     * Variant for loads that have no url, such as the resource-id load in getBitmapAsync; both
     * callback methods receive null in place of a url.
     */
    private static CustomTarget<Bitmap> getCustomTarget(@NonNull final BitmapLoadCallback callback) {
        return new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onBitmapLoaded(null, resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                callback.onBitmapLoadFailed(null, errorDrawable);
            }
        };
    }


    /**
     * Same as the url-tagged target, but the sized constructor makes Glide decode for a width by
     * height target instead of the original size; for example, 200 and 100 request a 200 by 100
     * pixel target.
     */
    public static CustomTarget<Bitmap> getCustomTarget(@Nullable final String url, int width, int height, @NonNull final BitmapLoadCallback callback) {
        return new CustomTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onBitmapLoaded(url, resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                callback.onBitmapLoadFailed(url, errorDrawable);
            }
        };
    }

    /**
     * Drawable counterpart of the url-tagged bitmap target, used by getDrawableAsync; it keeps the
     * original-size default and reports through DrawableLoadCallback.
     */
    public static CustomTarget<Drawable> getCustomDrawableTarget(@Nullable final String url, @NonNull final DrawableLoadCallback callback) {
        return new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                callback.onDrawableLoaded(url, resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                callback.onDrawableLoadFailed(url, errorDrawable);
            }
        };
    }

    /**
     * Unlike the CustomTarget helpers, this target also shows the bitmap in the view. Each
     * override runs the superclass step first, so the view is updated before the callback fires.
     */
    private static BitmapImageViewTarget getRoundedSimpleTarget(@NonNull Context context, @Nullable final String url, @NonNull final ImageView view, @NonNull final BitmapLoadCallback callback) {
        return new BitmapImageViewTarget(view) {

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                super.onResourceReady(resource, transition);
                try {
                    callback.onBitmapLoaded(url, resource);
                } catch (Exception e) {
                    CrashReporter.logHandledException(e);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                try {
                    callback.onBitmapLoadFailed(url, errorDrawable);
                } catch (Exception e) {
                    CrashReporter.logHandledException(e);
                }
            }
        };
    }

    /**
     * Adapts Glide's RequestListener to ImageLoadListener and passes the url and view back with
     * the result. Both methods return false, which leaves Glide to do its normal work: it puts the
     * drawable into the target on success and shows the error drawable on failure.
     */
    private static RequestListener<Drawable> getListener(final String url, final ImageView view, final ImageLoadListener listener) {
        return new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                listener.onLoadingSuccess(url, view, resource);
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                // The GlideException is dropped; the listener only learns that the load failed,
                // and it receives a null drawable.
                listener.onLoadingFailed(url, view, null);
                return false;
            }
        };
    }

    /**
     * Plain load sized to the view, with no placeholder or error image; a null context returns
     * without loading. The url is trimmed so that leading or trailing spaces do not become part of
     * the request model.
     */
    public static void loadImage(Context context, @Nullable String imageUrl, @NonNull ImageView imageView) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            // Glide.with can throw, for example for an activity that is already destroyed; such
            // errors are logged rather than thrown.
            Glide.with(context).load(imageUrl).into(imageView);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * The placeholder shows while loading and the error drawable shows on failure. No fallback is
     * set, so a null url also shows the error drawable, because Glide uses the error image for
     * null models when there is no fallback. This overload has no null-context guard.
     */
    public static void loadImage(@NonNull Context context, @Nullable String imageUrl, @NonNull ImageView imageView, @DrawableRes int placeHolderResId, @DrawableRes int errorDrawableResId) {
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context).load(imageUrl).apply(new RequestOptions()
                    .placeholder(placeHolderResId)
                    .error(errorDrawableResId)
            ).into(imageView);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * One resource id serves as both placeholder and error image, so the view shows it while
     * loading, after a failure and for a null url.
     */
    public static void loadImage(Context context, @Nullable String imageUrl, @NonNull ImageView imageView, int placeHolderResId) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context).load(imageUrl).apply(new RequestOptions()
                    .placeholder(placeHolderResId)
                    .error(placeHolderResId)
            ).into(imageView);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Sets a placeholder drawable only. With no error or fallback image, a failed or null-url load
     * leaves the placeholder in the view.
     */
    public static void loadImage(@NonNull Context context, @Nullable String imageUrl, @NonNull ImageView imageView, @Nullable Drawable placeHolderResId) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context).load(imageUrl)
                    .apply(new RequestOptions().placeholder(placeHolderResId))
                    .into(imageView);

        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * fallback(error) makes a null url show the error drawable at once, and error(error) shows it
     * when a real load fails; the placeholder appears only while loading.
     */
    public static void loadImage(@NonNull Context context, @Nullable String imageUrl, @NonNull ImageView imageView, Drawable placeholder, Drawable error) {
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context).load(imageUrl).apply(new RequestOptions()
                    .placeholder(placeholder)
                    .fallback(error)
                    .error(error)
            ).into(imageView);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Replaces Glide's default transition with the given animator. Glide builds no transition for
     * memory-cache hits, so those results appear without animation.
     */
    public static void loadImageWithAnimator(Context context, @Nullable String imageUrl, @NonNull ImageView imageView, @NonNull ViewPropertyTransition.Animator animationFactory) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context).load(imageUrl)
                    .transition(GenericTransitionOptions.with(animationFactory))
                    .into(imageView);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Same animated load, with an error drawable for failed loads; no fallback is set, so a null
     * url shows that drawable as well.
     */
    public static void loadImageWithAnimatorPlaceHolderForError(Context context, @Nullable String imageUrl, @NonNull ImageView imageView, @NonNull ViewPropertyTransition.Animator animationFactory, int errorDrawable) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context).load(imageUrl).apply(new RequestOptions()
                    .error(errorDrawable))
                    .transition(GenericTransitionOptions.with(animationFactory))
                    .into(imageView);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Sets an error drawable only. Nothing shows while loading, and the error image covers both
     * failures and a null url.
     */
    public static void loadImageWithErrorPlaceHolder(Context context, @Nullable String imageUrl, @NonNull ImageView imageView, int errorDrawable) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context).load(imageUrl).apply(new RequestOptions()
                    .error(errorDrawable))
                    .into(imageView);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * asGif makes the request decode an animated GIF, so data that is not a GIF fails instead of
     * loading as a still image. The caller's listener sees either the GifDrawable or the failure.
     */
    public static void loadGifImage(@Nullable Context context, @Nullable String imageUrl, @NonNull ImageView imageView, RequestListener<GifDrawable> listener) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context).asGif()
                    .load(imageUrl)
                    .listener(listener)
                    .into(imageView);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

    }

    /**
     * A loopCount above zero is set on the drawable before Glide shows it; for example, 3 loops
     * the animation three times. Zero or a negative value keeps the GIF's own loop setting.
     */
    public static void loadGifImage(@Nullable Context context, @Nullable String imageUrl, @NonNull ImageView imageView, int loopCount) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context).asGif()
                    .load(imageUrl)
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onResourceReady(@NonNull GifDrawable resource, @NonNull Object model, Target<GifDrawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                            if (loopCount > 0) {
                                resource.setLoopCount(loopCount);
                            }
                            // Returning false lets Glide set the drawable into the view as usual.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<GifDrawable> target, boolean isFirstResource) {
                            return false;
                        }
                    }).into(imageView);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Like the plain load, but the listener is told of success or failure along with the trimmed
     * url and the view. Glide calls the listener before it sets the result on the view.
     */
    public static void loadImage(Context context, @Nullable String imageUrl, @NonNull ImageView imageView, @NonNull ImageLoadListener listener) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context).load(imageUrl).listener(getListener(imageUrl, imageView, listener)).into(imageView);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Adds a drawable placeholder to the listener load. No error image is set, so a failed load
     * leaves the placeholder showing.
     */
    public static void loadImage(Context context, @Nullable String imageUrl, @NonNull ImageView imageView, @NonNull Drawable placeholder, @NonNull ImageLoadListener listener) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context).load(imageUrl).apply(new RequestOptions()
                    .placeholder(placeholder))
                    .listener(getListener(imageUrl, imageView, listener)).into(imageView);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Resource-id placeholder version of the listener load; as there, a failed load leaves the
     * placeholder in place.
     */
    public static void loadImage(Context context, @Nullable String imageUrl, @NonNull ImageView imageView, int placeholder, @NonNull ImageLoadListener listener) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context).load(imageUrl).apply(new RequestOptions()
                    .placeholder(placeholder)).listener(getListener(imageUrl, imageView, listener)).into(imageView);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * fitCenter scales the image to fit inside the view without cropping; for example, a 400 by
     * 200 image in a 100 by 100 view becomes 100 by 50. The listener is called as in the other
     * listener loads.
     */
    public static void loadImageFitCenter(Context context, @Nullable String imageUrl, @NonNull ImageView imageView, @NonNull ImageLoadListener listener) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .fitCenter()
                    )
                    .listener(getListener(imageUrl, imageView, listener))
                    .into(imageView);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * The default CustomTarget requests the source's original size, so the image is not scaled
     * down to the view. The drawable is set by hand on success. With no failure handler, a failed
     * load leaves whatever the view already shows, and clearing the request does not reset the
     * view.
     */
    public static void loadImageWithOriginalSize(Context context, @Nullable String imageUrl, @NonNull ImageView imageView) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context).load(imageUrl)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            imageView.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * asBitmap makes Glide deliver a static Bitmap, so an animated GIF shows only its first frame.
     * One resource id covers loading, failure and a null url.
     */
    public static void loadImageToFitCenter(Context context, @Nullable String imageUrl, @NonNull ImageView imageView, int placeholder) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .fitCenter()
                            .placeholder(placeholder)
                            .error(placeholder)
                            .fallback(placeholder)
                    )
                    .into(imageView);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Delivers an original-size bitmap to the callback instead of a view, tagged with the trimmed
     * url. The target is created here and is not returned to the caller.
     */
    public static void getBitmapAsync(Context context, @Nullable String imageUrl, @NonNull BitmapLoadCallback callback) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .into(getCustomTarget(imageUrl, callback));
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Adds a placeholder drawable. A CustomTarget receives placeholders only in onLoadStarted,
     * which these targets leave at its default, so the placeholder never reaches the callback.
     */
    public static void getBitmapAsync(Context context, @Nullable String imageUrl, @NonNull Drawable placeholder, @NonNull BitmapLoadCallback callback) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .placeholder(placeholder))
                    .into(getCustomTarget(imageUrl, callback));
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Loads a drawable resource id as a bitmap; the callback gets null as its url because there is
     * none.
     */
    public static void getBitmapAsync(Context context, int resId, @NonNull BitmapLoadCallback callback) {
        if (context == null) {
            return;
        }
        try {
            Glide.with(context)
                    .asBitmap()
                    .load(resId)
                    .into(getCustomTarget(callback));
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * The int is handed to Glide as the placeholder resource id. As with the other CustomTarget
     * loads, that placeholder never reaches the callback.
     */
    public static void getBitmapAsync(Context context, @Nullable String imageUrl, int size, @NonNull BitmapLoadCallback callback) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .placeholder(size))
                    .into(getCustomTarget(imageUrl, callback));
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }


    /**
     * Returns the target so the caller can later cancel the request and release the bitmap through
     * clearBitmapTarget. Returns null when the context is null or the request throws.
     */
    @Nullable
    public static CustomTarget<Bitmap> getBitmapAsync(Context context, @Nullable String imageUrl, int width, int height, @NonNull BitmapLoadCallback callback) {
        if (context == null) {
            return null;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            return Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .into(getCustomTarget(imageUrl, width, height, callback));
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return null;
    }

    /**
     * The image is center-cropped to a square whose side is the value from
     * BaseUiUtils.getDisplayWidth; if that returns 1080, override gives 1080 by 1080. size is
     * passed to encodeQuality, the 0 to 100 compression quality Glide uses when it writes
     * transformed bitmaps to its disk cache.
     */
    public static void getCenterCropImageAsync(Context context, @Nullable String imageUrl, int size, @NonNull BitmapLoadCallback callback) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            RequestOptions requestOptions = new RequestOptions()
                    .encodeQuality(size)
                    .override(BaseUiUtils.getDisplayWidth(context))
                    .centerCrop();
            Glide.with(context)
                    .asBitmap()
                    .apply(requestOptions)
                    .load(imageUrl)
                    .into(getCustomTarget(imageUrl, callback));
        } catch (Exception e) {
            // Failures here go to logHandledException rather than logException.
            CrashReporter.logHandledException(e);
        }
    }

    /**
     * circleCrop renders the bitmap as a circle, and the cross-fade animates its arrival. The
     * rounded target shows the bitmap in the view and then tells the callback.
     */
    public static void getRoundedBitmapAsync(Context context, @Nullable String imageUrl, @NonNull ImageView imageView, int placeholder, @NonNull BitmapLoadCallback callback) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .circleCrop()
                            .placeholder(placeholder))
                    .transition(BitmapTransitionOptions.withCrossFade())
                    .into(getRoundedSimpleTarget(context, imageUrl, imageView, callback));
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Blocks the calling thread until the file is decoded. Glide's get() throws when called on the
     * main thread; that exception lands in the catch and gives null, as does any decode failure.
     * No null check is made on the context.
     */
    @Nullable
    @WorkerThread
    public static Bitmap getBitmapFromFile(Context context, File file) {
        try {
            return Glide.with(context)
                    .asBitmap()
                    .load(file)
                    .submit()
                    .get();
        } catch (Exception e) {
            CrashReporter.logHandledException(e);
        }
        return null;
    }

    /**
     * Blocking load of a resource id. submit() with no size keeps the original dimensions, so size
     * only sets the disk-cache encode quality. Returns null for a null context or any failure,
     * including a call made on the main thread.
     */
    public static Bitmap getBitmap(Context context, @DrawableRes int resId, int size) {
        if (context == null) {
            return null;
        }
        try {
            Bitmap myBitmap;
            RequestOptions requestOptions = new RequestOptions()
                    .encodeQuality(size);
            myBitmap = Glide.with(context)
                    .asBitmap()
                    .apply(requestOptions)
                    .load(resId)
                    .submit()
                    .get();
            return myBitmap;
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    /**
     * Url counterpart of the resource-id getBitmap, with the same blocking and the same
     * null-on-failure behavior.
     */
    public static Bitmap getBitmap(Context context, @Nullable String imageUrl, int size) {
        if (context == null) {
            return null;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            RequestOptions requestOptions = new RequestOptions()
                    .encodeQuality(size);
            return Glide.with(context)
                    .asBitmap()
                    .apply(requestOptions)
                    .load(imageUrl)
                    .submit()
                    .get();
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    /**
     * Takes the application context from BaseApplication, so no caller context is needed and the
     * request is not tied to any activity. Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so
     * both dimensions keep the source size. Like the other get() helpers, it blocks.
     */
    @Nullable
    public static Bitmap getOriginalSizeBitmap(@Nullable String imageUrl) {
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Context context = BaseApplication.AppComponentHolder.getAppContext();
            RequestOptions myOptions = new RequestOptions().centerCrop();
            Bitmap bitmap = Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .apply(myOptions)
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
            return bitmap;
        } catch (ExecutionException exe) {
            // Load failures arrive as ExecutionException and go to reportException; other errors,
            // such as a call from the main thread, go to logException.
            CrashReporter.reportException(exe, true);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return null;
    }

    /**
     * Returns false without loading when BaseUtils.isNetworkAvailable is false. Otherwise it
     * blocks for the decoded bitmap and writes it with BaseImageUtils.saveBitmapToFile, passing
     * 100. The url is not trimmed here.
     */
    @WorkerThread
    public static boolean downloadImageToFile(Context context, String imageUrl, File destFile) {
        boolean isSuccess = false;
        if (!BaseUtils.isNetworkAvailable()) {
            return isSuccess;
        }
        try {
            Bitmap bitmap = Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .submit()
                    .get();
            BaseImageUtils.saveBitmapToFile(bitmap, destFile, 100);
            // This is set only after the save returns normally, so an exception from either
            // loading or saving leaves the result false.
            isSuccess = true;
        } catch (Exception e) {
            CrashReporter.logHandledException(e);
        }
        return isSuccess;
    }

    /**
     * Drawable version of getBitmapAsync, so a GIF arrives as an animated drawable rather than a
     * first frame.
     */
    public static void getDrawableAsync(Context context, @Nullable String imageUrl, @NonNull DrawableLoadCallback callback) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context)
                    .asDrawable()
                    .load(imageUrl)
                    .into(getCustomDrawableTarget(imageUrl, callback));
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * circleCrop cuts the image to a circle sized for the view; no placeholder or error image is
     * set.
     */
    public static void loadRoundedImage(Context context, @Nullable String imageUrl, @NonNull ImageView imageView) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .circleCrop())
                    .into(imageView);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Circle-cropped load that also reports the result to the listener, tagged with the trimmed
     * url and the view.
     */
    public static void loadRoundedImage(Context context, @Nullable String imageUrl, @NonNull ImageView imageView, @NonNull ImageLoadListener listener) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .circleCrop()
                    )
                    .listener(getListener(imageUrl, imageView, listener))
                    .into(imageView);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * The placeholder shows while loading. No error image is set, so it stays in the view if the
     * load fails.
     */
    public static void loadRoundedImage(Context context, @Nullable String imageUrl, @NonNull ImageView imageView, @Nullable Drawable placeholder) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .circleCrop()
                            .placeholder(placeholder))
                    .into(imageView);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * One resource id covers loading, failure and a null url for the circle-cropped image.
     */
    public static void loadRoundedImage(Context context, @Nullable String imageUrl, @NonNull ImageView imageView, int placeholder) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .circleCrop()
                            .error(placeholder)
                            .fallback(placeholder)
                            .placeholder(placeholder)
                    )
                    .into(imageView);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * transform applies CenterCrop first to fill the view and then RoundedCorners with the radius
     * in pixels. In the reverse order, the crop would cut the rounded corners off again.
     */
    public static void loadRoundedCornerImage(Context context, @Nullable String imageUrl, @NonNull ImageView imageView, int roundingRadius) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(roundingRadius))
                    )
                    .into(imageView);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Same rounded-corner load, with one resource id for loading, failure and a null url.
     */
    public static void loadRoundedCornerImage(Context context, @Nullable String imageUrl, @NonNull ImageView imageView, int placeholder, int roundingRadius) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(roundingRadius))
                            .error(placeholder)
                            .fallback(placeholder)
                            .placeholder(placeholder)
                    )
                    .into(imageView);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Separate placeholder and error drawables. No fallback is set, so a null url shows the error
     * drawable.
     */
    public static void loadRoundedCornerImage(Context context, @Nullable String imageUrl, @NonNull ImageView imageView, @NonNull Drawable placeHolder, @NonNull Drawable errorDrawable, int roundingRadius) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(roundingRadius))
                            .error(errorDrawable)
                            .placeholder(placeHolder))
                    .into(imageView);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Cross-fades for 400 milliseconds from whatever the view showed before. Glide skips the fade
     * for memory-cache hits.
     */
    public static void loadImageWithCrossFade(Context context, @Nullable String imageUrl, @NonNull ImageView imageView) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context)
                    .load(imageUrl).transition(DrawableTransitionOptions.withCrossFade(400))
                    .into(imageView);
        } catch (Exception e) {
            CrashReporter.logHandledException(e);
        }
    }

    /**
     * One resource id covers loading, failure and a null url, and the 400 millisecond fade starts
     * from that placeholder.
     */
    public static void loadImageWithCrossFade(Context context, @Nullable String imageUrl, @NonNull ImageView imageView, int placeholder) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(new RequestOptions().placeholder(placeholder).error(placeholder).fallback(placeholder)).transition(DrawableTransitionOptions.withCrossFade(400))
                    .into(imageView);
        } catch (Exception e) {
            CrashReporter.logHandledException(e);
        }
    }

    /**
     * The parameters come height first, but override takes width first: a call with height 100 and
     * width 200 asks Glide for 200 wide by 100 tall. The bitmap is set by hand on success, and a
     * failure leaves the view as it was.
     */
    public static void loadImageWithSize(@NonNull Context context, @Nullable String imageUrl, @NonNull ImageView imageView, int height, int width) {
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context).asBitmap()
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .override(width, height)
                    )
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            imageView.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * centerCrop fills the view and crops any overflow. No error image is set, so the placeholder
     * also stays in place after a failure.
     */
    public static void loadImageCrop(@NonNull Context context, @Nullable String imageUrl, @NonNull ImageView imageView, int placeholder) {
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context).load(imageUrl)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(placeholder)).into(imageView);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }


    /**
     * Sets a circle-cropped image as the button's icon through MaterialButtonIconTarget. The
     * placeholder covers loading, failure and a null url.
     */
    public static void loadMaterialButtonCenterCircleCroppedDrawable(@NonNull Context context, @Nullable String imageUrl, @NonNull MaterialButton materialButton, @Nullable Drawable placeholderDrawable) {
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .circleCrop()
                            .error(placeholderDrawable)
                            .fallback(placeholderDrawable)
                            .placeholder(placeholderDrawable))
                    .into(new MaterialButtonIconTarget(materialButton));
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Loads the url as the button's icon; the placeholder is applied only when one is given.
     */
    public static void loadMaterialButtonIconDrawable(@NonNull Context context, @Nullable String imageUrl, @NonNull MaterialButton materialButton, @Nullable Drawable placeholderDrawable) {
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            RequestBuilder<Drawable> request = Glide.with(context).load(imageUrl);
            if (placeholderDrawable != null) {
                request = request.apply(new RequestOptions()
                        .placeholder(placeholderDrawable));
            }
            request.into(new MaterialButtonIconTarget(materialButton));
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Sets a circle-cropped image as the TextView's left compound drawable, size by size pixels.
     * The placeholder covers loading, failure and a null url.
     */
    public static void loadTextViewDrawable(Context context, @Nullable String imageUrl, int size, @NonNull TextView textView, @Nullable Drawable placeholderDrawable) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .circleCrop()
                            .error(placeholderDrawable)
                            .fallback(placeholderDrawable)
                            .placeholder(placeholderDrawable))
                    .into(new TextViewDrawableTarget(textView, size, size));
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Same as the placeholder overload, but the target tints the drawable with tintColor; a
     * tintColor of 0 means the drawable is left untinted.
     */
    public static void loadTextViewDrawable(Context context, @Nullable String imageUrl, int size, @NonNull TextView textView, Drawable placeholderDrawable, @ColorInt int tintColor) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .circleCrop()
                            .error(placeholderDrawable)
                            .fallback(placeholderDrawable)
                            .placeholder(placeholderDrawable))
                    .into(new TextViewDrawableTarget(textView, size, size, tintColor));
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * No placeholder is set, so a failed load passes null to the target, which removes the left
     * drawable.
     */
    public static void loadTextViewDrawable(Context context, @Nullable String imageUrl, int size, @NonNull TextView textView) {
        if (context == null) {
            return;
        }
        if (imageUrl != null) {
            imageUrl = imageUrl.trim();
        }
        try {
            Glide.with(context)
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .circleCrop())
                    .into(new TextViewDrawableTarget(textView, size, size));
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Cancels the target's request and frees its resource through the RequestManager; Glide
     * ignores a null target.
     */
    public static void clearBitmapTarget(Context context, @Nullable Target<?> target) {
        if (context == null) {
            return;
        }
        Glide.with(context).clear(target);
    }

    /**
     * Shows a loaded drawable as a TextView's left compound drawable. setCompoundDrawables draws
     * each drawable within its own bounds, which is why every drawable gets width by height bounds
     * before it is set.
     */
    public static class TextViewDrawableTarget extends CustomViewTarget<TextView, Drawable> {
        public final int width;
        public final int height;
        /**
         * A value of 0 turns tinting off, so a fully transparent tint cannot be chosen.
         */
        @ColorInt
        public int tintColor = 0;

        public TextViewDrawableTarget(@NonNull TextView textView, int width, int height, @ColorInt int tintColor) {
            super(textView);
            this.width = width;
            this.height = height;
            this.tintColor = tintColor;
        }

        public TextViewDrawableTarget(@NonNull TextView textView, int width, int height) {
            super(textView);
            this.width = width;
            this.height = height;
        }

        /**
         * Example: with width and height both 48, the bounds become 0,0,48,48. A null drawable
         * clears the left slot, and DrawableCompat.wrap lets the tint work on older API levels.
         */
        private void applyDrawable(@Nullable Drawable resource) {
            if (resource != null) {
                resource.setBounds(0, 0, width, height);
            }
            if (tintColor != 0 && resource != null) {
                Drawable drawable = DrawableCompat.wrap(resource);
                DrawableCompat.setTint(drawable, tintColor);
                // The top, right and bottom slots are set to null in both branches, which replaces
                // any drawables the view had there.
                getView().setCompoundDrawables(drawable, null, null, null);
            } else {
                getView().setCompoundDrawables(resource, null, null, null);
            }
        }

        @Override
        public void onLoadFailed(@Nullable Drawable drawable) {
            applyDrawable(drawable);
        }

        /**
         * On clear, the placeholder (possibly null) replaces the image, so the view stops drawing
         * a drawable Glide has released.
         */
        @Override
        protected void onResourceCleared(@Nullable Drawable placeholder) {
            applyDrawable(placeholder);
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            applyDrawable(resource);
        }
    }

    /**
     * Sets loaded drawables as a MaterialButton icon and tints only when tintColor is nonzero. The
     * loaders in this class create it without setting tintColor, so their icons stay untinted.
     */
    public static class MaterialButtonIconTarget extends CustomViewTarget<MaterialButton, Drawable> {
        @ColorInt
        public int tintColor = 0;

        public MaterialButtonIconTarget(@NonNull MaterialButton materialButton) {
            super(materialButton);
        }

        /**
         * A null drawable removes the button's icon.
         */
        private void applyDrawable(@Nullable Drawable resource) {
            if (tintColor != 0 && resource != null) {
                Drawable drawable = DrawableCompat.wrap(resource);
                DrawableCompat.setTint(drawable, tintColor);
                getView().setIcon(drawable);
            } else {
                getView().setIcon(resource);
            }
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            applyDrawable(resource);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            applyDrawable(errorDrawable);
        }

        /**
         * On clear, the placeholder replaces the icon, so the button stops showing a drawable
         * Glide has released.
         */
        @Override
        protected void onResourceCleared(@Nullable Drawable placeholder) {
            applyDrawable(placeholder);
        }
    }

    @Deprecated
    public static Uri getDrawableUri(@NonNull String packageName,
                                     @NonNull String drawableName) {
        return Uri.parse("drawable://" + packageName + "/" + drawableName);
    }

    /**
     * Uses the context's own package name as the package part.
     */
    @Deprecated
    public static Uri getDrawableUri(@NonNull Context packageContext,
                                     @NonNull String drawableName) {
        return getDrawableUri(packageContext.getPackageName(), drawableName);
    }

    public static Uri getDrawableUri(@NonNull Context context, @DrawableRes int id) {
        Resources resources = context.getResources();
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + resources.getResourcePackageName(id)
                + '/' + resources.getResourceTypeName(id)
                + '/' + resources.getResourceEntryName(id));
    }

    /**
     * Looks a drawable up by name in the app's own package; the name is not trimmed. getIdentifier
     * returns 0 when nothing matches, and that case is logged as a handled exception before the
     * load runs with the same id.
     */
    public static void loadImageRes(@NonNull Context context, @Nullable String imageName, @NonNull ImageView imageView) {
        try {
            int drawableId = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
            if (drawableId == 0) {
                CrashReporter.logHandledException(new Exception("Missing image resource : " + imageName));
            }

            Glide.with(context).load(drawableId).into(imageView);
        } catch (Exception e) {
            CrashReporter.logHandledException(e);
        }
    }

    /**
     * Names that use the drawable scheme resolve to local resources. Any other name goes to Glide
     * as a url, with the placeholder id used while loading and on failure.
     */
    public static void loadCustomImageUrl(@NonNull Context context, @Nullable String imageName, @NonNull ImageView imageView, int placeholderDrawableId) {
        if (imageName != null) {
            imageName = imageName.trim();
        }

        // A true result means loadDrawableSchemaUrl has already started a load into this view.
        if (loadDrawableSchemaUrl(context, imageName, imageView, placeholderDrawableId)) {
            return;
        }

        try {
            Glide.with(context).load(imageName)
                    .apply(new RequestOptions()
                            .placeholder(placeholderDrawableId)
                            .error(placeholderDrawableId))
                    .into(imageView);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

    }

    // Handles urls of the form drawable://<package>/<resource name>; returns false for any other scheme.
    @SuppressLint("DiscouragedApi")
    public static boolean loadDrawableSchemaUrl(@NonNull Context context, @Nullable String imageName, @NonNull ImageView imageView, int placeholderDrawableId) {
        try {
            Uri uri = Uri.parse(imageName);
            String schema = uri.getScheme();
            if (CUSTOM_SCHEMA_DRAWABLE.equalsIgnoreCase(schema)) {
                String thisPackage = uri.getHost();
                List<String> pathSegments = uri.getPathSegments();
                if (pathSegments.isEmpty()) {
                    Glide.with(context).load(placeholderDrawableId).into(imageView);
                    return true;
                }

                String resourceName = pathSegments.get(0);

                Resources resources = context.getResources();
                // getIdentifier looks the name up in the package named by the host. A result of 0
                // means there is no such drawable, and the placeholder id is used instead.
                int resId = resources.getIdentifier(resourceName, "drawable", thisPackage);

                if (resId == 0) {
                    resId = placeholderDrawableId;
                }

                Glide.with(context).load(resId).into(imageView);
                return true;
            }
        } catch (Exception e) {
            // After an exception, the placeholder is loaded but false is still returned, so
            // loadCustomImageUrl goes on to issue its own request into the same view.
            CrashReporter.logException(e);
            Glide.with(context).load(placeholderDrawableId).into(imageView);
        }

        return false;
    }

    /**
     * Decodes at full size, then scales to a square imageSize pixels on each side, ignoring the
     * aspect ratio: a 200 by 100 drawable with imageSize 64 becomes 64 by 64. If decodeResource
     * returns null, createScaledBitmap throws and the catch returns null.
     */
    @Nullable
    @WorkerThread
    public static Bitmap resizeResource(@NonNull Resources res, @DrawableRes int resId, int imageSize) {
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, imageSize, imageSize, true);
            if (resizedBitmap != null) {
                return resizedBitmap;
            }
        } catch (Exception e) {
            CrashReporter.logHandledException(e);
        }
        return null;
    }

    /**
     * Asks Glide only for the disk-cached source file. onlyRetrieveFromCache makes the request
     * fail instead of fetching, so a miss arrives as ExecutionException and quietly returns false.
     * Unlike in the loaders, the name is not trimmed. The call blocks, so it has to run off the
     * main thread.
     */
    @WorkerThread
    public static boolean isImageCached(Context context, @Nullable String imageName) {
        if (context == null) {
            return false;
        }
        try {
            File cacheFile = Glide.with(context)
                    .asFile()
                    .load(imageName)
                    .onlyRetrieveFromCache(true)
                    .submit().get();
            return cacheFile.exists();
        } catch (InterruptedException | ExecutionException ignore) {
        } catch (Exception e) {
            CrashReporter.logHandledException(e);
        }

        return false;
    }
}

package com.obvivio.base.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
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
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.obvivio.base.BaseApplication;
import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;

import image.target.DrawableCallback;
import callbacks.ImageLoadCallback;
import callbacks.ImageLoadListener;
import y2.f;

public class CgmCardData extends GifLoader{
    /**
     * Serves two roles. It is the URI scheme that loadDrawableSchemaUrl recognises, compared
     * ignoring case. It is also the resource type passed to getIdentifier when the name from such
     * a URI is resolved.
     */
    public static final String CUSTOM_SCHEMA_DRAWABLE = "drawable";


    @Deprecated
    public static Uri getDrawableUri(@NonNull String pkg, @NonNull String name) {
        return Uri.parse("drawable://" + pkg + "/" + name);
    }

    /**
     * Same custom-scheme URI, with the package taken from the context's own package name.
     */
    @Deprecated
    public static Uri getDrawableUri(@NonNull Context context, @NonNull String name) {
        return getDrawableUri(context.getPackageName(),  name);
    }

    public static Uri getDrawableUri(@NonNull Context context, @DrawableRes int drawableId) {
        Resources resources = context.getResources();
        return Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE
                        + "://" + resources.getResourcePackageName(drawableId)
                        + '/' + resources.getResourceTypeName(drawableId)
                        + '/' + resources.getResourceEntryName(drawableId));
    }

    /**
     * Does nothing without a context; otherwise the target, which may be null, is handed to o on
     * what Glide.t returns for ctx.
     */
    public static void clearBitmapTarget(Context ctx, @Nullable x2.i_2<?> target){
        if(ctx == null){
            return;
        }
        Glide.t(ctx).o(target);
    }

    /**
     * Loads the file as a Bitmap and blocks on get() until it is decoded, which is why it must run
     * off the main thread. Any failure, including a missing or undecodable file, is logged through
     * logException and yields null, so callers must check the result.
     */
    @Nullable
    @WorkerThread
    public static Bitmap getBitmapFromFile(Context context, File file) {
        Bitmap bitmap = null;
        try {
            bitmap = Glide.t(context).e().N0(file).T0().get();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return bitmap;
    }

    @WorkerThread
    public static boolean downloadImageToFile(Context context, String imageUrl,
                                              File file){
        // Without a network the method returns false at once, before any request is made.
        if(!BaseUtils.isNetworkAvailable()){
            return false;
        }
        try {
            // Blocks on get() for the bitmap, then writes it with saveBitmapToFile. The method
            // returns true only when both steps finish without throwing; an exception from either
            // is logged and turns into false.
            Bitmap bitmap = Glide.t(context).e().Q0(imageUrl).T0().get();
            BaseImageUtils.saveBitmapToFile(bitmap, file, 100);
            return true;
        } catch (Exception e) {
            CrashReporter.logException(e);
            return false;
        }
    }

    /**
     * Blocks the calling thread on get() to produce a Bitmap from a drawable resource, passing px
     * to RequestOptions.i. A null context returns null without loading, and any failure is logged
     * through logError and also returns null.
     */
    public static Bitmap getBitmap(Context ctx, @DrawableRes int drawable, int px) {
        if(ctx == null){
            return null;
        }
        Bitmap bitmap = null;
        try {
            RequestOptions options = new RequestOptions().i(px);
            bitmap = Glide.t(ctx).e().a(options)
                    .O0(drawable)
                    .T0().get();
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
        return bitmap;
    }

    /**
     * Same blocking load as the resource overload, but from a URL string. The URL is trimmed
     * first, so surrounding whitespace does not become part of the request; a null URL is passed
     * on unchanged.
     */
    public static Bitmap getBitmap(Context ctx, @Nullable String url, int px) {
        if(ctx == null){
            return null;
        }
        if(url != null){
            url = url.trim();
        }
        Bitmap bitmap = null;
        try {
            RequestOptions options = new RequestOptions().i(px);
            bitmap = Glide.t(ctx).e().a(options)
                    .Q0(url)
                    .T0().get();
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
        return bitmap;
    }

    /**
     * Starts a non-blocking Bitmap load and reports through the callback via getCustomTarget,
     * which passes the trimmed url back in both onSuccess and onFailure. When ctx is null, or
     * building the request throws, the callback is never invoked, so callers must not count on it
     * being called.
     */
    public static void getBitmapAsync(Context ctx, @Nullable String url, @NonNull final ImageLoadCallback callback) {
        if (ctx == null) {
            return;
        }
        if (url != null) {
            url = url.trim();
        }
        try {
            Glide.t(ctx).e().Q0(url).H0(getCustomTarget(url, callback));
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Like the plain async overload, but the target is created with width and height and returned
     * to the caller. The return value is null when ctx is null or the request could not be built,
     * and in those cases the callback is not called.
     */
    @Nullable
    public static x2.c<Bitmap> getBitmapAsync(Context ctx, @Nullable String url, int width, int height, @NonNull final ImageLoadCallback callback) {
        if(ctx == null){
            return null;
        }
        if(url != null){
            url = url.trim();
        }
        try{
            return Glide.t(ctx).e().Q0(url).H0(getCustomTarget(url, width, height, callback));
        }catch(Exception e){
            CrashReporter.logError(e);
            return null;
        }
    }

    /**
     * Adds the placeholder drawable through RequestOptions.d0, applied after the model is set.
     * Reporting is the same as the basic async overload: the trimmed url goes to onSuccess or
     * onFailure, and nothing is reported on a null ctx or a build exception.
     */
    public static void getBitmapAsync(Context ctx, @Nullable String url, @NonNull Drawable placeHolder, @NonNull final ImageLoadCallback callback) {
        if (ctx == null) {
            return;
        }
        if (url != null) {
            url = url.trim();
        }
        try {
            RequestOptions options = new RequestOptions().d0(placeHolder);
            Glide.t(ctx).e()
                    .Q0(url)
                    .a(options)
                    .H0(getCustomTarget(url, callback));
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * size is given to RequestOptions.c0; otherwise identical to the plain async overload.
     */
    public static void getBitmapAsync(Context ctx, @Nullable String url, int size, @NonNull final ImageLoadCallback callback) {
        if (ctx == null) {
            return;
        }
        if (url != null) {
            url = url.trim();
        }
        try {
            RequestOptions options = new RequestOptions().c0(size);
            Glide.t(ctx).e().Q0(url)
                    .a(options)
                    .H0(getCustomTarget(url, callback));
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Uses the callback-only target, so onSuccess and onFailure receive null in place of a url,
     * since the request has only a resource id.
     */
    public static void getBitmapAsync(Context ctx, int imgResId, @NonNull final ImageLoadCallback callback) {
        if (ctx == null) {
            return;
        }
        try {
            Glide.t(ctx).e().O0(imgResId).H0(getCustomTarget(callback));
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Combines three options: size through i, the display width from DisplayUtils.getDisplayWidth
     * through a0, and c. They are applied before the model is set. Unlike most helpers here, a
     * build failure is logged through logException.
     */
    public static void getCenterCropImageAsync(Context ctx, @Nullable String url, int size, @NonNull final ImageLoadCallback callback) {
        if (ctx == null) {
            return;
        }
        if (url != null) {
            url = url.trim();
        }
        try {
            RequestOptions options = new RequestOptions()
                    .i(size)
                    .a0(DisplayUtils.getDisplayWidth(ctx))
                    .c();
            Glide.t(ctx).e().a(options).Q0(url).H0(getCustomTarget(url, callback));
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Simplest view load: trims the URL and passes iv to K0 with no options. A null context
     * returns without touching the view.
     */
    public static void loadImage(Context context, @Nullable String url, @NonNull ImageView iv) {
        if (context == null) {
            return;
        }
        if (url != null) {
            url = url.trim();
        }
        try {
            Glide.t(context).v(url).K0(iv);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * The same resource id is used for both the c0 and j options. A GifAutoStartListener with no
     * wrapped listener is attached, so an s2.c result has start() called on it and the listener
     * then returns false.
     */
    public static void loadImage(Context context, @Nullable String url, @NonNull ImageView iv, int placeholderDrawable) {
        if (context == null) {
            return;
        }
        // The original url is kept and the trimmed copy goes to newUrl, so a null url stays null.
        String newUrl = url;
        if (url != null) {
            newUrl = url.trim();
        }
        try {
            RequestOptions options = new RequestOptions()
                    .c0(placeholderDrawable)
                    .j(placeholderDrawable);

            Glide.t(context).v(newUrl).v0(new GifAutoStartListener(null)).a(options).K0(iv);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Res names of drawable is passed to this method which has to be loaded in the image view iv
     */
    public static void loadImageRes(@NonNull Context context, @Nullable String res, @NonNull final ImageView iv) {
        try {
            // getIdentifier looks the name up as a drawable in the app's own package and returns 0
            // when none exists. This method has no null-context guard.
            int resourceId = context.getResources().getIdentifier(res, "drawable", context.getPackageName());
            // A zero id is reported along with the requested name, and execution still continues
            // to the load below with that id.
            if (resourceId == 0) {
                CrashReporter.logException(new Exception("Missing image resource : " + res));
            }
            Glide.t(context).t(resourceId).K0(iv);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Applies four options: n, plus the same placeholder id given to c0, j and l. Unlike the other
     * view loads, which start from v(url), this one starts from e(), like the blocking Bitmap
     * helpers.
     */
    public static void loadImageToFitCenter(Context context, @Nullable String url, @NonNull ImageView iv, int placeholderDrawable) {
        if (context == null) {
            return;
        }
        if (url != null) {
            url = url.trim();
        }
        try {
            RequestOptions options = new RequestOptions()
                    .n()
                    .c0(placeholderDrawable)
                    .j(placeholderDrawable)
                    .l(placeholderDrawable);
            Glide.t(context).e().Q0(url).a(options).K0(iv);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * No null-context guard here, so context must be non-null as annotated. Options c and then c0
     * are applied before the load into img.
     */
    public static void loadImageCrop(@NonNull Context context, @Nullable String url, @NonNull ImageView img, int placeholderDrawable) {
        if (url != null) {
            url = url.trim();
        }

        try {
            RequestOptions options = new RequestOptions()
                    .c()
                    .c0(placeholderDrawable);

            Glide.t(context).v(url).a(options).K0(img);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Takes separate ids for the c0 and j options, and has no null-context check.
     */
    public static void loadImage(@NonNull Context context, @Nullable String url, @NonNull ImageView iv, @DrawableRes int placeholderDrawable, @DrawableRes int errDrawable) {
        if (url != null) {
            url = url.trim();
        }

        try {
            RequestOptions options = new RequestOptions()
                    .c0(placeholderDrawable)
                    .j(errDrawable);

            Glide.t(context).v(url).a(options).K0(iv);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Takes drawables instead of ids: defaultDrawable goes to d0, and errDrawable is given to both
     * m and k.
     */
    public static void loadImage(@NonNull Context context, @Nullable String url, @NonNull final ImageView iv, Drawable defaultDrawable, Drawable errDrawable) {
        if (url != null) {
            url = url.trim();
        }

        try {
            RequestOptions options = new RequestOptions()
                    .d0(defaultDrawable)
                    .m(errDrawable)
                    .k(errDrawable);


            Glide.t(context).v(url).a(options).K0(iv);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    public static void loadImage(@NonNull Context context, @Nullable String url, @NonNull final ImageView iv, @Nullable Drawable defaultDrawable) {
        if (context == null) {
            return;
        }
        if (url != null) {
            url = url.trim();
        }

        try {
            RequestOptions options = new RequestOptions()
                    .d0(defaultDrawable);


            Glide.t(context).v(url).a(options).K0(iv);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Applies options c then d. The other loadRoundedImage overloads share this pair, adding a
     * listener, a d0 placeholder or a drawable id.
     */
    public static void loadRoundedImage(Context context, String url, @NonNull ImageView imgView) {
        if (context == null) {
            return;
        }
        if (url != null) {
            url = url.trim();
        }
        try {
            RequestOptions options = new RequestOptions()
                    .c()
                    .d();

            Glide.t(context).v(url).a(options).K0(imgView);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * getListener forwards the outcome to listener together with the trimmed url and imgView.
     */
    public static void loadRoundedImage(Context context, String url, @NonNull ImageView imgView, @NonNull final ImageLoadListener listener) {
        if (context == null) {
            return;
        }
        if (url != null) {
            url = url.trim();
        }
        try {
            RequestOptions options = new RequestOptions()
                    .c()
                    .d();

            Glide.t(context).v(url).a(options).M0(getListener(url, imgView, listener)).K0(imgView);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }


    /**
     * Adds the placeholder through d0 on top of c and d. A null placeholder is passed through
     * unchanged.
     */
    public static void loadRoundedImage(Context context, String url, @NonNull ImageView imgView, @Nullable Drawable placeholder) {
        if (context == null) {
            return;
        }
        if (url != null) {
            url = url.trim();
        }
        try {
            RequestOptions options = new RequestOptions()
                    .c()
                    .d()
                    .d0(placeholder);

            Glide.t(context).v(url).a(options).K0(imgView);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Passes two transformation objects to t0: a new k and a b0_2 constructed with angle. The
     * overloads below reuse the same pair with their own radius argument.
     */
    public static void loadRoundedCornerImage(Context context, String url, @NonNull ImageView imgView,int angle) {
        if (context == null) {
            return;
        }
        if (url != null) {
            url = url.trim();
        }
        try {
            RequestOptions options = new RequestOptions()
                    .t0(new com.bumptech.glide.load.resource.bitmap.k(),
                            new com.bumptech.glide.load.resource.bitmap.b0_2(angle));


            Glide.t(context).v(url).a(options).K0(imgView);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Adds the error drawable through k and the placeholder through d0 on top of the same
     * transformation pair.
     */
    public static void loadRoundedCornerImage(Context context, String url, @NonNull ImageView imgView, @NonNull Drawable placeholder, @NonNull Drawable error, int angle) {
        if (context == null) {
            return;
        }
        if (url != null) {
            url = url.trim();
        }
        try {
            RequestOptions options = new RequestOptions()
                    .t0(new com.bumptech.glide.load.resource.bitmap.k(),
                            new com.bumptech.glide.load.resource.bitmap.b0_2(angle))
                    .k(error)
                    .d0(placeholder);


            Glide.t(context).v(url).a(options).K0(imgView);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * The single placeholder id is used for j, l and c0, while cornerRadius is given to b0_2.
     */
    public static void loadRoundedCornerImage(Context context, String url, @NonNull ImageView imgView, int placeholder, int cornerRadius) {
        if (context == null) {
            return;
        }
        if (url != null) {
            url = url.trim();
        }
        try {
            RequestOptions options = new RequestOptions()
                    .t0(new com.bumptech.glide.load.resource.bitmap.k(),
                            new com.bumptech.glide.load.resource.bitmap.b0_2(cornerRadius))
                    .j(placeholder)
                    .l(placeholder)
                    .c0(placeholder);

            Glide.t(context).v(url).a(options).K0(imgView);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Delivers into the TextView through TextViewDrawableTarget, sized size by size, after options
     * c and d.
     */
    public static void loadTextViewDrawable(Context context, String url, int size, @NonNull final TextView textView) {
        if (context == null) {
            return;
        }
        if (url != null) {
            url = url.trim();
        }
        try {
            RequestOptions options = new RequestOptions()
                    .c()
                    .d();

            Glide.t(context).v(url).a(options).H0(new TextViewDrawableTarget(textView, size, size));
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * placeholder is given to k, m and d0. The target routes placeholder, error and result through
     * one method, so each drawable it receives is sized widthAndHeight by widthAndHeight.
     */
    public static void loadTextViewDrawable(Context context, String url, int widthAndHeight, @NonNull final TextView textView, @Nullable Drawable placeholder) {
        if (context == null) {
            return;
        }
        if (url != null) {
            url = url.trim();
        }
        try {
            RequestOptions options = new RequestOptions()
                    .c()
                    .d()
                    .k(placeholder)
                    .m(placeholder)
                    .d0(placeholder);

            Glide.t(context).v(url).a(options).H0(new TextViewDrawableTarget(textView, widthAndHeight, widthAndHeight));
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Same as the previous overload, but the target also tints every drawable it applies with
     * tintColor. A tintColor of 0 leaves them untinted.
     */
    public static void loadTextViewDrawable(Context context, String url, int widthAndHeight, @NonNull final TextView textView, Drawable placeholder, @ColorInt int tintColor) {
        if (context == null) {
            return;
        }
        if (url != null) {
            url = url.trim();
        }
        try {
            RequestOptions options = new RequestOptions()
                    .c()
                    .d()
                    .k(placeholder)
                    .m(placeholder)
                    .d0(placeholder);

            Glide.t(context).v(url).a(options).H0(new TextViewDrawableTarget(textView, widthAndHeight, widthAndHeight, tintColor));
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    @SuppressLint("DiscouragedApi")
    public static boolean loadDrawableSchemaUrl(@NonNull Context context, @Nullable String url, @NonNull ImageView imageView,
                                                 int errError){
        try {
            Uri uri = Uri.parse(url);
            if(CUSTOM_SCHEMA_DRAWABLE.equalsIgnoreCase(uri.getScheme())){
                String packageName = uri.getHost();
                List<String> segments = uri.getPathSegments();
                if(segments.isEmpty()){
                    Glide.t(context).t(errError).K0(imageView);
                    return true;
                }
                String imageName = segments.get(0);
                int resId = context.getResources().getIdentifier(imageName,
                        CUSTOM_SCHEMA_DRAWABLE, packageName);
                // getIdentifier returns 0 for an unknown name, so a misspelled image name shows
                // errError rather than loading id 0.
                int finalRes = resId == 0 ?  errError : resId;
                Glide.t(context).t(finalRes).K0(imageView);
                return true;
            }
        }catch(Exception e){
            CrashReporter.logError(e);
            Glide.t(context).t(errError).K0(imageView);
        }
        return false;
    }

    /**
     * Tries the custom drawable scheme first and stops if that handled the URL. Otherwise the
     * trimmed url is loaded normally, with errError used for both c0 and j. A null url reaches
     * this second load after loadDrawableSchemaUrl has already put errError into the view.
     */
    public static void loadCustomImageUrl(@NonNull Context context, @Nullable String url, @NonNull ImageView imageView,
                                          @DrawableRes int errError){
        if (url != null) {
            url = url.trim();
        }
        if(loadDrawableSchemaUrl(context, url, imageView, errError)){
            return;
        }
        try {
            RequestOptions options = new RequestOptions()
                    .c0(errError)
                    .j(errError);

            Glide.t(context).v(url).a(options).K0(imageView);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Uses an anonymous target instead of passing the ImageView itself. The override that receives
     * a Drawable puts it into imageView and calls start() when it is an s2.c, and c leaves the
     * view untouched.
     */
    public static void loadImageWithOriginalSize(Context context, @Nullable String url, @NonNull ImageView imageView) {
        if (context == null) return;
        if (url != null) {
            url = url.trim();
        }
        try {
            Glide.t(context).v(url).H0(new x2.c<Drawable>() {
                @Override
                public void g(@NonNull Drawable drawable, @Nullable f<? super Drawable> transition) {
                    imageView.setImageDrawable(drawable);
                    if (drawable instanceof s2.c) {
                        ((s2.c) drawable).start();
                    }
                }

                @Override
                public void c(@Nullable Drawable placeholder) {
                    // no-op
                }
            });
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Starts from m(), whose listener and results are typed s2.c, and attaches the caller's
     * listener unchanged.
     */
    public static void loadGifImage(@Nullable Context context, @Nullable String url,
                                    @NonNull ImageView imageView,
                                    RequestListener<s2.c> listener) {
        if (context == null) return;
        String newUrl = url;
        if (url != null) {
            newUrl = url.trim();
        }
        try {
            Glide.t(context)
                    .m()
                    .Q0(newUrl)
                    .M0(listener)
                    .K0(imageView);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * The inline listener passes loopCount to n on each delivered resource when it is above zero;
     * for example, 3 calls n(3), while 0 or a negative value leaves the resource as decoded. Both
     * overrides return false, so under the RequestListener contract Glide still hands the result
     * or failure to imageView.
     */
    public static void loadGifImage(@Nullable Context context, @Nullable String url,
                                    @NonNull ImageView imageView,
                                    int loopCount) {
        if (context == null) return;
        String newUrl = url;
        if (url != null) {
            newUrl = url.trim();
        }
        try {
            Glide.t(context)
                    .m()
                    .Q0(newUrl)
                    .M0(new RequestListener<s2.c>() {
                        @Override
                        public boolean b(
                                @Nullable GlideException e,
                                Object model,
                                @NonNull x2.i_2<s2.c> target,
                                boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean e(@NonNull s2.c resource,
                                          @NonNull Object model,
                                          x2.i_2<s2.c> target,
                                          @NonNull DataSource dataSource,
                                          boolean isFirstResource) {
                            if (loopCount > 0) {
                                resource.n(loopCount);
                            }
                            return false;
                        }
                    })
                    .K0(imageView);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Wraps the caller's animatorFactory with GenericTransitionOptions.f and gives it to V0.
     * Unlike the error-placeholder variant, no RequestOptions are applied.
     */
    public static void loadImageWithAnimator(Context context, @Nullable String url, @NonNull ImageView iv, @NonNull y2.i_2.a_2 animatorFactory) {
        if (context == null) {
            return;
        }
        String newUrl = url;
        if (url != null) {
            newUrl = url.trim();
        }
        try {
            Glide.t(context).v(newUrl).V0(GenericTransitionOptions.f(animatorFactory)).K0(iv);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Passes q2.d_2.i(400) to V0. The placeholder overload uses the same value, and both log build
     * failures through logException rather than logError.
     */
    public static void loadImageWithCrossFade(Context context, @Nullable String url, @NonNull ImageView iv) {
        if (context == null) {
            return;
        }
        String newUrl = url;
        if (url != null) {
            newUrl = url.trim();
        }
        try {
            Glide.t(context).v(newUrl).V0(q2.d_2.i(400)).K0(iv);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * The placeholder id is used for c0, j and l, then the same V0 call is made as in the overload
     * above.
     */
    public static void loadImageWithCrossFade(Context context, @Nullable String url, @NonNull ImageView iv, int placeholderDrawable) {
        if (context == null) {
            return;
        }
        String newUrl = url;
        if (url != null) {
            newUrl = url.trim();
        }
        try {
            RequestOptions options = new RequestOptions()
                    .c0(placeholderDrawable)
                    .j(placeholderDrawable)
                    .l(placeholderDrawable);
            Glide.t(context).v(newUrl).a(options).V0(q2.d_2.i(400)).K0(iv);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Combines an error id, given through j, with the animator transition; options go first, then
     * the transition, then the target.
     */
    public static void loadImageWithAnimatorPlaceHolderForError(Context context, @Nullable String url, @NonNull ImageView iv, @NonNull y2.i_2.a_2 animatorFactory, int errorRes) {
        if (context == null) {
            return;
        }
        String newUrl = url;
        if (url != null) {
            newUrl = url.trim();
        }
        try {
            RequestOptions options = new RequestOptions().j(errorRes);
            Glide.t(context).v(newUrl).a(options).V0(GenericTransitionOptions.f(animatorFactory)).K0(iv);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Applies only the j option with errorRes, and no transition.
     */
    public static void loadImageWithErrorPlaceHolder(Context context, @Nullable String url, @NonNull ImageView iv, int errorRes) {
        if (context == null) {
            return;
        }
        String newUrl = url;
        if (url != null) {
            newUrl = url.trim();
        }
        try {
            RequestOptions options = new RequestOptions().j(errorRes);
            Glide.t(context).v(newUrl).a(options).K0(iv);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Adapts ImageLoadCallback to a Bitmap target. The override that receives a Bitmap calls
     * onSuccess with url; j calls super.j and then onFailure with url and the error drawable; c
     * does nothing. Because url is captured when the target is created, the callback can tell
     * which request finished. Being protected, it is also reachable from subclasses.
     */
    protected static x2.c<Bitmap> getCustomTarget(
            @Nullable final String url,
            @NonNull final ImageLoadCallback callback) {
        return new x2.c<Bitmap>() {
            @Override
            public void g(@NonNull Bitmap resource,
                          @Nullable f<? super Bitmap> transition) {
                callback.onSuccess(url, resource);
            }

            @Override
            public void c(@Nullable Drawable placeholder) {
            }

            @Override
            public void j(@Nullable Drawable errorDrawable) {
                super.j(errorDrawable);
                callback.onFailure(url, errorDrawable);
            }
        };
    }

    /**
     * Variant for requests without a URL, such as a resource id; it reports null as the url in
     * both callbacks.
     */
    private static x2.c<Bitmap> getCustomTarget(@NonNull final ImageLoadCallback callback) {
        return new x2.c<Bitmap>() {
            @Override
            public void g(@NonNull Bitmap resource,
                          @Nullable f<? super Bitmap> transition) {
                callback.onSuccess(null, resource);
            }

            @Override
            public void c(@Nullable Drawable placeholder) {
            }

            @Override
            public void j(@Nullable Drawable errorDrawable) {
                super.j(errorDrawable);
                callback.onFailure(null, errorDrawable);
            }
        };
    }

    /**
     * Sends the bitmap into a target from getRoundedSimpleTarget built around imageView, so the
     * callback runs after the base target's own handling. Options c, d and c0(cornerRadius) are
     * applied, and BitmapTransitionOptions.i() is set through V0.
     */
    public static void getRoundedBitmapAsync(Context ctx,
                                             @Nullable String url,
                                             @NonNull ImageView imageView,
                                             int cornerRadius,
                                             @NonNull ImageLoadCallback callback) {
        if (ctx == null) return;
        if (url != null) {
            url = url.trim();
        }
        try {
            Glide.t(ctx)
                    .e()
                    .Q0(url)
                    .a(new RequestOptions()
                            .c()
                            .d()
                            .c0(cornerRadius))
                    .V0(BitmapTransitionOptions.i())
                    .H0(getRoundedSimpleTarget(ctx,
                            url,
                            imageView,
                            callback));
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Each override first calls the base implementation with the same arguments and then the
     * callback. Exceptions thrown by the callback are caught and logged through logException, so
     * they do not propagate out of the target.
     */
    private static x2.b_2 getRoundedSimpleTarget(@NonNull Context context,
                                                 @Nullable String url,
                                                 @NonNull ImageView imageView,
                                                 @NonNull ImageLoadCallback callback) {
        return new x2.b_2(imageView) {
            @Override
            public void j(@Nullable Drawable errorDrawable) {
                super.j(errorDrawable);
                try {
                    callback.onFailure(url, errorDrawable);
                } catch (Exception e) {
                    CrashReporter.logException(e);
                }
            }

            @Override
            public void g(@NonNull Bitmap resource, @Nullable f<? super Bitmap> glideAnimation) {
                super.g(resource, glideAnimation);
                try {
                    callback.onSuccess(url, resource);
                } catch (Exception e) {
                    CrashReporter.logException(e);
                }
            }
        };
    }

    /**
     * One drawable id is used for j, l and c0, after the c and d options shared with the other
     * rounded overloads.
     */
    public static void loadRoundedImage(Context context, String url, @NonNull ImageView iv, int drawable) {
        if (context == null) {
            return;
        }
        String newUrl = url;
        if (url != null) {
            newUrl = url.trim();
        }
        try {
            RequestOptions options = new RequestOptions()
                    .c()
                    .d()
                    .j(drawable)
                    .l(drawable)
                    .c0(drawable);

            Glide.t(context).v(newUrl).a(options).K0(iv);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Sets the button icon through MaterialButtonIconTarget, giving errorDrawable to k, m and d0
     * after c and d. There is no null-context guard.
     */
    public static void loadMaterialButtonCenterCircleCroppedDrawable(@NonNull Context context,
                                                                     @Nullable String url,
                                                                     @NonNull MaterialButton button,
                                                                     @Nullable Drawable errorDrawable) {
        if (url != null) {
            url = url.trim();
        }

        try {
            RequestOptions options = new RequestOptions()
                    .c()
                    .d()
                    .k(errorDrawable)
                    .m(errorDrawable)
                    .d0(errorDrawable);

            Glide.t(context)
                    .v(url)
                    .a(options)
                    .H0(new MaterialButtonIconTarget(button));
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    public static void loadMaterialButtonIconDrawable(@NonNull Context context,
                                                      @Nullable String url,
                                                      @NonNull MaterialButton button,
                                                      @Nullable Drawable placeholderDrawable) {
        if (url != null) {
            url = url.trim();
        }

        try {
            RequestOptions options = null;
            // Options are built only when a placeholder is given, so a null placeholder means the
            // request carries no RequestOptions at all.
            if (placeholderDrawable != null) {
                options = new RequestOptions()
                        .d0(placeholderDrawable);
            }
            RequestBuilder<Drawable> glideRequest = Glide.t(context).v(url);

            if (options != null) {
                // The result of a is stored back into glideRequest, and H0 is later called on that
                // reference.
                glideRequest = glideRequest.a(options);
            }
            glideRequest.H0(new MaterialButtonIconTarget(button));
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Blocks on get(), using the application instance from BaseApplication instead of a caller
     * context, with option c and Integer.MIN_VALUE for both dimensions given to U0. An
     * ExecutionException, which get() throws when the load itself fails, goes to recordException
     * with true. Any other exception goes to logError, and both cases return null.
     */
    @Nullable
    public static Bitmap getOriginalSizeBitmap(@Nullable String url) {
        if (url != null) {
            url = url.trim();
        }

        try {
            return Glide.t(BaseApplication.getInstance()).e().Q0(url)
                    .a(new RequestOptions().c())
                    .U0(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        } catch (ExecutionException e) {
            CrashReporter.recordException(e, true);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
        return null;
    }

    /**
     * Loads into iv and reports the outcome to listener via getListener.
     */
    public static void loadImage(Context context, @Nullable String url, @NonNull ImageView iv, @NonNull ImageLoadListener listener) {
        if (context == null) {
            return;
        }
        if (url != null) {
            url = url.trim();
        }
        try {
            Glide.t(context).v(url).M0(getListener(url, iv, listener)).K0(iv);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Adds the n option; reporting is the same as in loadImage with a listener.
     */
    public static void loadImageFitCenter(Context context, @Nullable String url, @NonNull ImageView iv, @NonNull ImageLoadListener listener) {
        if (context == null) {
            return;
        }
        if (url != null) {
            url = url.trim();
        }
        try {
            RequestOptions options = new RequestOptions()
                    .n();
            Glide.t(context).v(url)
                    .a(options)
                    .M0(getListener(url, iv, listener))
                    .K0(iv);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Adds the placeholder id through c0 before attaching the listener.
     */
    public static void loadImage(Context context, @Nullable String url, @NonNull ImageView iv, int placeholderDrawable, @NonNull ImageLoadListener listener) {
        if (context == null) {
            return;
        }
        if (url != null) {
            url = url.trim();
        }
        try {
            Glide.t(context).v(url).a(new RequestOptions().c0(placeholderDrawable)).M0(getListener(url, iv, listener)).K0(iv);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Adds the default drawable through d0 before attaching the listener.
     */
    public static void loadImage(Context context, @Nullable String url, @NonNull ImageView iv, @NonNull Drawable defaultDrawable, @NonNull ImageLoadListener listener) {
        if (context == null) {
            return;
        }
        if (url != null) {
            url = url.trim();
        }
        try {
            Glide.t(context).v(url).a(new RequestOptions().d0(defaultDrawable)).M0(getListener(url, iv, listener)).K0(iv);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Adapts ImageLoadListener to RequestListener<Drawable>. The override e calls onLoadingSuccess
     * with url, iv and the drawable; b calls onLoadingFailed with url and iv but passes null
     * rather than the GlideException. Both return false, so under the RequestListener contract the
     * result or failure still reaches the ImageView target.
     */
    private static RequestListener<Drawable> getListener(final String url, final ImageView iv, final ImageLoadListener listener) {
        return new RequestListener<Drawable>() {
            @Override
            public boolean e(@NonNull Drawable resource,
                              @NonNull Object model, x2.i_2<Drawable> target,
                              @NonNull DataSource dataSource,
                              boolean isFirstResource) {
                listener.onLoadingSuccess(url, iv, resource);
                return false;
            }

            @Override
            public boolean b(@Nullable GlideException e, Object model,
                             @NonNull x2.i_2<Drawable> target, boolean isFirstResource) {
                listener.onLoadingFailed(url, iv, null);
                return false;
            }
        };
    }

    /**
     * Sized version of the url target: sizeX and sizeY go to the x2.c constructor, and callback
     * reporting matches the unsized version.
     */
    protected static x2.c<Bitmap> getCustomTarget(@Nullable final String url, int sizeX, int sizeY,
                                                  @NonNull final ImageLoadCallback callback) {
        return new x2.c<Bitmap>(sizeX, sizeY) {

            @Override
            public void g(@NonNull Bitmap resource,
                          @Nullable f<? super Bitmap> transition) {
                callback.onSuccess(url, resource);
            }

            @Override
            public void c(@Nullable Drawable placeholder) {
            }

            @Override
            public void j(@Nullable Drawable errorDrawable) {
                super.j(errorDrawable);
                callback.onFailure(url, errorDrawable);
            }
        };
    }

    /**
     * Starts animated GIF drawables once they are ready and forwards the callbacks to the wrapped listener.
     */
    public static class GifAutoStartListener implements RequestListener<Drawable> {

        /**
         * Optional delegate; when it is null, this listener only starts s2.c resources and returns
         * false.
         */
        private final RequestListener<Drawable> listener;

        public GifAutoStartListener(@Nullable RequestListener<Drawable> listener) {
            this.listener = listener;
        }

        @Override
        public boolean e(@NonNull Drawable resource,
                         @NonNull Object model,
                         x2.i_2<Drawable> target,
                         @NonNull DataSource dataSource,
                         boolean isFirstResource) {
            // start() is called before the delegate sees the resource, so a delegate receives an
            // already started s2.c. The delegate's return value is passed through.
            if (resource instanceof s2.c) {
                ((s2.c) resource).start();
            }
            if (listener != null) {
                return listener.e(resource, model, target, dataSource, isFirstResource);
            }
            return false;
        }

        @Override
        public boolean b(@Nullable GlideException e,
                         @Nullable Object model,
                         @NonNull x2.i_2<Drawable> target,
                         boolean isFirstResource) {
            // Failures are only forwarded; nothing is started on this path.
            if (listener != null) {
                return listener.b(e, model, target, isFirstResource);
            }
            return false;
        }
    }

    /**
     * Target that places drawables as the TextView's left compound drawable. Placeholder (m),
     * error (j) and result (g) all go through applyDrawable, so each gets the same bounds and
     * tint.
     */
    public static class TextViewDrawableTarget extends x2.d_2<TextView, Drawable> {

        /**
         * Right and bottom edges of the bounds given to every drawable this target applies; the
         * loaders above pass one value for both.
         */
        private final int width;
        private final int height;
        /**
         * A value of 0 means no tint, and only the four-argument constructor sets it, so a fully
         * transparent black tint cannot be requested.
         */
        @ColorInt
        private int tintColor = 0;

        public TextViewDrawableTarget(@NonNull TextView view, int width, int height) {
            super(view);
            this.width = width;
            this.height = height;
        }

        public TextViewDrawableTarget(@NonNull TextView view, int width, int height, @ColorInt int tintColor) {
            super(view);
            this.width = width;
            this.height = height;
            this.tintColor = tintColor;
        }

        /**
         * Bounds are set first because setCompoundDrawables, unlike
         * setCompoundDrawablesWithIntrinsicBounds, draws a drawable at the bounds it already has;
         * with width and height 48, the drawable spans 0,0 to 48,48. Passing null for the other
         * three sides clears any top, right and bottom drawables, and a null drawable clears the
         * left one as well.
         */
        private void applyDrawable(@Nullable Drawable drawable) {
            if (drawable != null) {
                drawable.setBounds(0, 0, width, height);
            }

            if (tintColor != 0 && drawable != null) {
                // DrawableCompat.wrap may return a different object, so the wrapped reference is
                // the one that is tinted and set on the view; for example, tintColor 0xFFFF0000
                // yields a red-tinted drawable.
                drawable = DrawableCompat.wrap(drawable); // Wrap the drawable so that we can tint it
                DrawableCompat.setTint(drawable, tintColor);

                e().setCompoundDrawables(drawable, null, null, null);
                return;
            }

            e().setCompoundDrawables(drawable, null, null, null);
        }

        @Override
        public void j(@Nullable Drawable errorDrawable) {
            applyDrawable(errorDrawable);
        }

        @Override
        protected void m(@Nullable Drawable placeholder) {
            applyDrawable(placeholder);
        }

        @Override
        public void g(@NonNull Drawable resource,
                      @Nullable f<? super Drawable> glideAnimation) {
            applyDrawable(resource);
        }
    }


    /**
     * Target that puts placeholder (m), error (j) and result (g) drawables into the button's icon
     * through applyIcon.
     */
    public static class MaterialButtonIconTarget extends x2.d_2<MaterialButton, Drawable> {

        @ColorInt
        private int tintColor = 0;

        public MaterialButtonIconTarget(@NonNull MaterialButton button) {
            super(button);
        }

        /**
         * Every delivered drawable, null included, ends up in setIcon on the button.
         */
        private void applyIcon(@Nullable Drawable drawable) {

            if (tintColor != 0 && drawable != null) {
                drawable = DrawableCompat.wrap(drawable); // Wrap the drawable so that we can tint it
                DrawableCompat.setTint(drawable, tintColor);

                e().setIcon(drawable);
                return;
            }

            e().setIcon(drawable);
        }

        @Override
        public void j(@Nullable Drawable errorDrawable) {
            applyIcon(errorDrawable);
        }

        @Override
        protected void m(@Nullable Drawable placeholder) {
            applyIcon(placeholder);
        }

        @Override
        public void g(@NonNull Drawable resource,
                      @Nullable f<? super Drawable> glideAnimation) {
            applyIcon(resource);
        }
    }

    /**
     * Loads with the k() builder and reports to DrawableCallback through getCustomDrawableTarget.
     * A null context returns without calling the callback, and a build exception is logged, again
     * with no callback.
     */
    public static void getDrawableAsync(Context context,
                                        @Nullable String url,
                                        @NonNull final DrawableCallback callback) {
        if (context == null) {
            return;
        }
        if (url != null) {
            url = url.trim();
        }

        try {
            Glide.t(context)
                    .k()
                    .Q0(url)
                    .H0(getCustomDrawableTarget(url, callback));
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Drawable counterpart of getCustomTarget: the override that receives a drawable calls
     * onSuccess with url, j calls super.j and then onFailure, and c does nothing.
     */
    protected static x2.c<Drawable> getCustomDrawableTarget(
            @Nullable final String url,
            @NonNull final DrawableCallback callback) {
        return new x2.c<Drawable>() {

            @Override
            public void g(@NonNull Drawable resource, @Nullable f<? super Drawable> transition) {
                callback.onSuccess(url, resource);
            }

            @Override
            public void c(@Nullable Drawable placeholder) {
            }

            @Override
            public void j(@Nullable Drawable errorDrawable) {
                super.j(errorDrawable);
                callback.onFailure(url, errorDrawable);
            }
        };
    }

    /**
     * Checks if image is already downloaded and stored in cache or not. This method call blocks
     * current thread, so it is advised to use this method from background thread only.
     *
     * @param context Activity or Application context
     * @param url image url
     * @return {@code true} if the cached file exists, otherwise {@code false}
     */
    @WorkerThread
    public static boolean isImageCached(Context context, @Nullable String url) {
        if (context == null) {
            return false;
        }
        boolean isImageCached = false;
        try {
            // Starts from l(), whose get() yields a File, passes true to U, and blocks until the
            // result is ready. The url is used as given, not trimmed as in the other helpers.
            File cachedFile = Glide.t(context).l()
                    .Q0(url)
                    .U(true)
                    .T0()
                    .get();

            // The result stays false unless the returned file exists on disk.
            isImageCached = cachedFile.exists();
        } catch (ExecutionException | InterruptedException e) {
            // A failed fetch means the image is treated as not cached
        } catch (Exception e) {
            // Any other exception is logged, and the method also returns false.
            CrashReporter.logException(e);
        }
        return isImageCached;
    }
}

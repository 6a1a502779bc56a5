package com.obvivio.base.utils;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.obvivio.base.AppLogger;
import com.obvivio.base.ImageDefaults;
import com.obvivio.base.interfaces.ImageResultListener;
import com.obvivio.base.interfaces.ResultListener;
import com.obvivio.base.rx.ApiResult;
import com.obvivio.base.rx.BaseSingleObserverAdapter;
import com.obvivio.base.rx.RxTransformers;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;
import com.obvivio.basic.R;

public class BaseUiUtils {

    /**
     * @param drawable Can be any vector or normal resource. Provide the drawable of the resource.
     * @param color    Any hex color code int.
     * @return Tinted drawable compatible with any Android version.
     */
    @Nullable
    public static Drawable getCompatTintedDrawable(Drawable drawable, @ColorInt int color) {
        // A null drawable, for example from a missing resource, is passed through as null rather
        // than throwing.
        if (drawable == null) {
            return null;
        }
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        // mutate() gives this drawable its own state, so the tint below does not spread to other
        // drawables loaded from the same resource that share state with it.
        wrappedDrawable = wrappedDrawable.mutate();
        DrawableCompat.setTint(wrappedDrawable, color);
        // Bounds are set to the intrinsic size so the result can be drawn or placed as a compound
        // drawable without a separate setBounds call.
        wrappedDrawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return wrappedDrawable;
    }

    /**
     * @param context       The {@link Context} instance.
     * @param drawableResId The resource id of the drawable.
     * @param colorResId    The resource id of the color.
     * @return Tinted drawable compatible with any Android version.
     */
    @Nullable
    public static Drawable getCompatTintedDrawable(Context context, @DrawableRes int drawableResId,
                                                   @ColorRes int colorResId) {
        return getCompatTintedDrawable(ContextCompat.getDrawable(context, drawableResId),
                ContextCompat.getColor(context, colorResId));
    }

    /**
     * @param colorStr Color String which should be hex
     * @param color    Color int value, which will be default in case of failure
     * @return Int of the hex String representing the color. Default color in case colorStr is null
     */
    @ColorInt
    public static int getParsedColor(@Nullable String colorStr, @ColorInt int color) {
        if (colorStr == null || BaseUtils.isEmpty(colorStr)) {
            return color;
        }
        // Color.parseColor throws on anything it cannot read, such as "red1" or "#12345". The
        // failure is logged and the default is returned, so callers always get a usable color.
        try {
            return Color.parseColor(colorStr);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return color;
        }
    }


    /**
     * @param context  The {@link Context} instance.
     * @param colorStr Color String which should be hex
     * @param colorRes Color resource, which will be default in case of failure
     * @return Int of the hex String representing the color. Default color in case colorStr is null
     */
    @ColorInt
    public static int getParsedColor(@NonNull Context context, @Nullable String colorStr, @ColorRes int colorRes) {
        // Null or empty input falls back to the resource color without logging; only strings that
        // fail to parse are logged.
        if (colorStr == null || BaseUtils.isEmpty(colorStr)) {
            return ContextCompat.getColor(context, colorRes);
        }
        try {
            return Color.parseColor(colorStr);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return ContextCompat.getColor(context, colorRes);
        }
    }


    /**
     * @param width     Width of the drawable
     * @param height    Height of the drawable
     * @param textColor Color of the string
     * @param textStr   String for which the drawable will be generated
     * @param color     Color of the drawable
     * @return Rounded text drawable with initial letter
     */
    public static TextDrawable getRoundedTextDrawable(@NonNull String textStr, int width, int height, int textColor, int color) {
        String str = BaseUiUtils.getFirstChar(textStr);
        return TextDrawable.builder().beginConfig().width(width).height(height).textColor(textColor).endConfig().buildRound(str, color);
    }

    public static TextDrawable getRoundedTextDrawable(String textStr) {
        String str = BaseUiUtils.getFirstChar(textStr);
        // The color is derived from the full text, not from the initial, so different names with
        // the same first letter usually get different colors. For null text, the " " placeholder
        // is used as the key.
        return TextDrawable.builder().buildRound(str, ColorGenerator.MATERIAL.getColor(textStr != null ? textStr : str));
    }

    @NonNull
    public static Drawable createTextDrawable(@NonNull Context context, @NonNull String str, int width, int height, @NonNull Typeface typeface, int textColor, @ColorInt int fillColor, int textSize) {
        return TextDrawable.builder().beginConfig().width(width).height(height).useFont(typeface).textColor(textColor).fillColor(fillColor).endConfig().buildRect(str, Color.WHITE, textSize);
    }

    @NonNull
    public static Drawable createPoppinsTextDrawable(@NonNull String textStr, int width, int height, int textColor, @ColorInt int fillColor, int textSize) {
        String textStr2 = BaseUiUtils.getFirstChar(textStr);
        return TextDrawable.builder().beginConfig().width(width).height(height).useFont(Typeface.create("poppins_semi_bold", Typeface.NORMAL)).textColor(textColor).fillColor(fillColor).endConfig().buildRect(textStr2, ColorGenerator.MATERIAL.getColor(textStr), textSize);
    }

    @NonNull
    public static Drawable createTextDrawable(@NonNull Context context, @NonNull String textStr, int width, int height, int textColor, @ColorInt int fillColor, int textSize) {
        String firstCharacter = getFirstChar(textStr);
        return TextDrawable.builder().beginConfig().width(width).height(height).textColor(textColor).fillColor(fillColor).endConfig().buildRect(firstCharacter, ColorGenerator.MATERIAL.getColor(textStr), textSize);
    }

    /**
     * @param width     Width of the drawable
     * @param height    Height of the drawable
     * @param textColor Color of the string
     * @param textStr   String for which the drawable will be generated
     * @return Rounded text drawable with initial letter
     */
    @NonNull
    public static TextDrawable getRoundedTextDrawable(@NonNull String textStr, int width, int height, int textColor) {
        String str = getFirstChar(textStr);
        TextDrawable drawable = TextDrawable.builder().beginConfig().width(width).height(height).textColor(textColor).endConfig().buildRound(str, ColorGenerator.MATERIAL.getColor(textStr));
        return drawable;
    }

    /**
     * @param string {@link String}
     * @return First character {@link String} of string(uppercase)
     */
    public static String getFirstChar(String string) {
        // Empty input gives a single space, so drawables always receive one character. Non-empty
        // input is trimmed before its first character is taken and upper-cased.
        if (!BaseUtils.isEmpty(string) && !string.trim().isEmpty()) {
            return string.trim().substring(0, 1).toUpperCase();
        } else {
            return " ";
        }
    }

    /**
     * @param view The {@link View} on which the animation would be performed
     */
    public static void expandView(@NonNull final View view) {
        view.measure(View.MeasureSpec.getSize(ViewGroup.LayoutParams.MATCH_PARENT),
                View.MeasureSpec.getSize(ViewGroup.LayoutParams.WRAP_CONTENT));
        final int targetHeight = view.getMeasuredHeight();

        // The view starts at 1px rather than its measured height, so it grows from almost nothing
        // once it becomes visible.
        view.getLayoutParams().height = 1;
        AppLogger.debug("expandView", targetHeight + "");
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the height becomes WRAP_CONTENT instead of the measured pixel
                // value, so the view can still resize if its content changes later.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        a.setDuration((int) (targetHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(a);
    }

    /**
     * @param view The {@link View} on which the animation would be performed
     */
    public static void collapseView(@NonNull final View view) {
        // The height already measured is used as the start value. A view that has never been
        // measured reports 0, which gives a zero-length animation.
        final int initialHeight = view.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the view is hidden instead of being set to height 0. The
                // layout height stays at its last shrunk value, so expandView is needed to show it
                // again.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    // Each frame subtracts the elapsed fraction. For example, 400px at 0.25 gives
                    // 400 - 100 = 300px.
                    params.height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Collapse speed of 1dp/ms
        a.setDuration((int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(a);
    }

    /**
     * @return The current width of the screen
     */
    public static int getDisplayWidth(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * @param recyclerView The {@link RecyclerView} on which scroll changes are
     *                     listened to.
     * @param scrollHeight The height at which the listener should be triggered
     * @param view         The {@link View} on which the changes need to be made.
     */
    public static void setViewVisibilityOnScroll(RecyclerView recyclerView, int scrollHeight, View view) {
        try {
            // With a null RecyclerView the view is always made visible.
            if (recyclerView != null
                    && recyclerView.computeVerticalScrollOffset() < scrollHeight) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * @param recyclerView The {@link RecyclerView} on which scroll changes are
     *                     listened to.
     * @param scrollHeight The height at which the listener should be triggered
     * @param view         The {@link View} on which the changes need to be made.
     * @description shows the view with animation once scrolled past scrollHeight, hides it otherwise
     */
    public static void setViewVisibilityOnScrollWithAnim(RecyclerView recyclerView,
                                                         int scrollHeight, final View view) {
        try {
            if (recyclerView != null
                    && recyclerView.computeVerticalScrollOffset() < scrollHeight) {
                // Visibility is set to GONE right away, so the fade-out may not be seen; the fade
                // only matters when the view is shown again.
                view.animate().alpha(0).setDuration(200);
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                view.animate().alpha(1).setDuration(200);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * @param recyclerView The {@link RecyclerView} on which scroll changes are
     *                     listened to.
     * @param scrollHeight The height at which the listener should be triggered
     * @param view         The {@link View} on which the changes need to be made.
     * @description sets the view to GONE on scroll with animation
     */
    public static void setViewInVisibilityOnScrollWithAnim(RecyclerView recyclerView,
                                                           int scrollHeight, final View view) {
        try {
            if (recyclerView != null
                    && recyclerView.computeVerticalScrollOffset() > scrollHeight) {
                view.animate().alpha(0).setDuration(500);
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                view.animate().alpha(1).setDuration(500);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * @param recyclerView The {@link RecyclerView}
     * @param slop         The slop of the view
     * @return Whether the view is scrolled to its maximum or not
     */
    public static boolean isMaxScrollReached(int slop, RecyclerView recyclerView) {
        try {
            // slop makes the bottom count as reached a little early. For example, with range 2000,
            // slop 50, offset 1500 and extent 460: 1960 >= 1950, so it returns true.
            int scrollRange = recyclerView.computeVerticalScrollRange() - slop;
            return recyclerView.computeVerticalScrollOffset() + recyclerView.computeVerticalScrollExtent() >= scrollRange;
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        // Any failure while computing the range reports "not at max".
        return false;
    }

    /**
     * @param recyclerView The {@link RecyclerView}
     * @return true if last item of recyclerview is completely visible
     */
    @SuppressWarnings("SimplifiableIfStatement")
    public static boolean isRecyclerViewScrollAtBottom(@NonNull RecyclerView recyclerView) {
        // The cast assumes a LinearLayoutManager; any other manager type throws ClassCastException
        // here.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (linearLayoutManager == null || adapter == null) {
            return false;
        }

        int totalItems = adapter.getItemCount();
        // This is the count of visible positions. With positions 0..4 visible it is 5.
        int visibleItems = linearLayoutManager.findLastVisibleItemPosition() - linearLayoutManager.findFirstVisibleItemPosition() + 1;
        int lastItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        // True only when the last adapter item is fully visible and totalItems differs from
        // visibleItems. The second check is meant to keep a list that fits entirely on screen from
        // reporting true.
        if (lastItemPosition == totalItems - 1 && (totalItems != visibleItems)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param recyclerView The {@link RecyclerView}
     * @param threshold    At this total count value user hits the bottom of the page
     * @return true if last item of recyclerview is near to the end. i.e. after the threshold value
     */
    @SuppressWarnings("SimplifiableIfStatement")
    public static boolean isRecyclerViewScrollAtNearBottom(@NonNull RecyclerView recyclerView, int threshold) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (linearLayoutManager == null || adapter == null) {
            return false;
        }

        int totalItems = adapter.getItemCount();
        int visibleItems = linearLayoutManager.findLastVisibleItemPosition() - linearLayoutManager.findFirstVisibleItemPosition() + 1;
        int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        // Only partial visibility of the item is needed here. For example, with 20 items and
        // threshold 3, it returns true once position 16 or later is visible.
        if (lastItemPosition >= totalItems - 1 - threshold && (totalItems != visibleItems)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param videoPath The {@link String} from the path of the video from which
     *                  image is to be generated
     * @return Thumbnail of the video
     */
    public static Bitmap retrieveVideoFrameFromVideo(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(videoPath);
            // The frame closest to 1 microsecond is requested, which is effectively the first
            // frame. OPTION_CLOSEST may return a frame that is not a sync frame.
            bitmap = mediaMetadataRetriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (Exception e) {
            CrashReporter.logError(e);
        } finally {
            // The retriever is released on every path, including failure. If anything fails, null
            // is returned.
            if (mediaMetadataRetriever != null) {
                try {
                    mediaMetadataRetriever.release();
                } catch (IOException e) {
                    CrashReporter.logException(e);
                }
            }
        }
        return bitmap;
    }


    /**
     * @param background_image change the background image of view
     * @param view            on which background to be set
     */
    public static void setViewBackground(View view, Drawable background_image) {
        if (view == null) {
            return;
        }

        view.setBackground(background_image);
    }

    /**
     * @param view   The {@link View} for which the keyboard will be shown. The controller will
     *               be found from the context of the view given.
     */
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        BaseUiUtils.showKeyboard(view, view.getContext());
    }

    /**
     * @param activity {@link Activity} from which, current focused {@link View} will be
     *                 obtained and for which the keyboard will be hidden.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View currentFocusView = activity.getCurrentFocus();
        if (currentFocusView == null) {
            return;
        }
        BaseUiUtils.hideKeyboard(currentFocusView, activity);
    }

    /**
     * @param view The {@link View} for which the keyboard will be hid. The controller will
     *             be found from the context of the view given.
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }

        BaseUiUtils.hideKeyboard(view, view.getContext());
    }

    /**
     * @param view The {@link View} for which the keyboard will be hid.
     */
    public static void hideKeyboard(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // A window token from a detached view may be null. Any failure is logged instead of
            // thrown.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * @param view The {@link View} for which the keyboard will be shown.
     */
    public static void showKeyboard(View view, Context context) {

        if (view == null || context == null) {
            return;
        }
        try {
            final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Focus is requested first, because showSoftInput acts only on the view that currently
            // has input focus.
            view.requestFocus();

            // SHOW_IMPLICIT can be refused, for example before the window has focus. It is retried
            // once after 100ms with flag 0, and if that is also refused the keyboard is toggled on
            // with SHOW_FORCED.
            if (!inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)) {
                AppLogger.debug("debug-keyboard", "First run: didnt show");
                view.postDelayed(() -> {
                    if (!inputMethodManager.showSoftInput(view, 0)) {
                        AppLogger.debug("debug-keyboard", "Second run:  didnt show");
                        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    }
                }, 100);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * @param context           The Context
     * @param imgFile           The Image file
     * @param imageResultListener The Listener
     */
    private static void generateImageForUpload(final Context context, Uri imgFile,
                                               final ImageResultListener imageResultListener) {
        // A null Uri from the generator means failure. On this path a toast is shown and
        // onImageSelectionCancelled is called.
        ImageFileLoader.loadImageFromUriAsync(imgFile, (bitmapUri, resultBitmap) -> {
            if (bitmapUri != null) {
                imageResultListener.onImageCaptured(bitmapUri, resultBitmap);
            } else {
                ToastUtilsKt.showResToast(context, R.string.FAIL_TO_UPLOAD, true);
                imageResultListener.onImageSelectionCancelled();
            }
        });
    }

    /**
     * @param context       The {@link Context} used to look up the resource
     * @param drawableResId Name of the drawable resource
     * @return Resource id of the drawable, the default drawable if the name is null, or 0 if it is missing
     */
    public static int getDrawable(Context context, String drawableResId) {
        // A null name returns the placeholder. A name that is not found returns 0, which is logged
        // but still returned, so callers must handle 0.
        if (drawableResId == null) {
            return ImageDefaults.placeholder;
        }

        int drwId = context.getResources().getIdentifier(drawableResId,
                "drawable",
                context.getPackageName());
        if (drwId == 0) {
            CrashReporter.logException(new Exception(
                    "Missing image resource : " + drawableResId), true);
        }
        return drwId;
    }

    @Nullable
    private static Drawable getDrawableForRes(@NonNull Context context, @Nullable String drawableResId) {
        if (drawableResId == null) {
            return null;
        }
        Drawable drawable = null;
        int resourceId = context.getResources().getIdentifier(drawableResId, "drawable", context.getPackageName());
        // Identifiers are positive when found, so a lookup that finds nothing yields a null
        // drawable.
        if (resourceId > 0) {
            drawable = ContextCompat.getDrawable(context, resourceId);
        }
        return drawable;
    }

    /**
     * @param context        context to extract resource
     * @param drawableResId  resource id of drawable resource
     * @param compositeDisposable to which the new disposable would be added.
     * @param resultListener listener for the function
     */
    public static void getDrawableAsync(@NonNull Context context, @Nullable String drawableResId,
                                        @NonNull CompositeDisposable compositeDisposable,
                                        @NonNull ResultListener<ApiResult<Drawable>> resultListener) {
        // The resource lookup runs through the shared transformer, and its result is delivered to
        // the listener.
        Single.fromCallable(() -> new ApiResult<>(getDrawableForRes(context, drawableResId)))
                .compose(RxTransformers.getSingleTransformer())
                .subscribe(new BaseSingleObserverAdapter<ApiResult<Drawable>>() {
                    @Override
                    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {
                        super.onSubscribe(d);
                        // Registering the disposable lets the caller cancel delivery, for example
                        // when its screen is destroyed.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull ApiResult<Drawable> drawableApiResult) {
                        super.onSuccess(drawableApiResult);
                        resultListener.onResult(drawableApiResult);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // Errors are turned into an ApiResult holding null, so the listener
                        // receives exactly one callback whether the lookup succeeds or fails.
                        resultListener.onResult(new ApiResult<>(null));
                    }
                });
    }

    // get status bar height
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen",
                "android");
        // Returns 0 when the platform does not define status_bar_height.
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static void setTextViewDrawableColor(TextView textView, @ColorRes int color) {
        if (textView == null) {
            return;
        }
        // The relative order is start, top, end, bottom, and unset slots are null.
        Drawable[] drawables = textView.getCompoundDrawablesRelative();
        for (int i = 0; i < drawables.length; i++) {
            if (drawables[i] != null) {
                drawables[i] = BaseUiUtils.getCompatTintedDrawable(drawables[i], ContextCompat.getColor(textView.getContext(), color));
            }
        }
        textView.setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public static void setTextViewDrawableColorInt(TextView textView, @ColorInt int color) {
        if (textView == null) {
            return;
        }
        Drawable[] drawables = textView.getCompoundDrawablesRelative();
        for (int i = 0; i < drawables.length; i++) {
            if (drawables[i] != null) {
                drawables[i] = BaseUiUtils.getCompatTintedDrawable(drawables[i], color);
            }
        }
        textView.setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public static boolean isImageActivityResultHandled(Context context, Intent data, int requestCode, File capturedImgFile, String capturedImgPath, final ImageResultListener imageResultListener) {
        // Request code 3 is handled as a camera capture and 1 as a gallery pick. Both return true
        // even on failure, meaning "consumed"; any other code returns false so the caller can
        // handle it.
        if (3 == requestCode) {//Image captured with the camera
            // Without a target file the capture cannot be read, so the listener is told of the
            // failure.
            if (capturedImgFile == null) {
                imageResultListener.onImageSelectionCancelled();
                return true;
            }

            // When nothing was written to the expected file, the Uri returned in the result Intent
            // is used instead.
            if (!capturedImgFile.exists() && data != null) {
                Uri imgFile = data.getData();
                if (imgFile != null) {
                    AppLogger.debug("debug-camera", "isImageActivityResultHandled: " + imgFile.toString());
                    generateImageForUpload(context, imgFile, imageResultListener);
                    return true;
                }
            }
            // The file path is used when the file exists, or when no Uri came back with the
            // result.
            ImageFileLoader.loadImageFromFileAsync(capturedImgFile, (bitmapUri, resultBitmap) -> {
                if (bitmapUri != null) {
                    imageResultListener.onImageCaptured(bitmapUri, resultBitmap);
                } else {
                    imageResultListener.onImageSelectionCancelled();
                }
            });

            return true;
        } else if (1 == requestCode) {//Image picked from the gallery
            Uri imgFile = null;
            if (data != null) {
                imgFile = data.getData();

                //Fall back to the first clip data item when no data uri is given
                if (null==imgFile) {
                    ClipData clip =data.getClipData();
                    // Multi-select results may put items only in ClipData. Only the first item is
                    // taken.
                    if (clip!=null && clip.getItemCount() > 0) {
                        imgFile = clip.getItemAt(0).getUri();
                    }
                }
            }
            if (imgFile != null) {
                ImageFileLoader.loadImageFromUriAsync(imgFile, (bitmapUri, resultBitmap) -> {
                    if (bitmapUri != null) {
                        imageResultListener.onImageCaptured(bitmapUri, resultBitmap);
                    } else {
                        imageResultListener.onImageSelectionCancelled();
                    }
                });
            } else {
                imageResultListener.onImageSelectionCancelled();
            }
            return true;
        } else {
            return false;
        }
    }

    public static void setProgressBarTint(ProgressBar progressBarFirst, int colorFirst, int colorSecond) {
        ColorStateList firstCsl = ColorStateList.valueOf(colorFirst);
        ColorStateList secondCsl = ColorStateList.valueOf(colorSecond);

        // Primary and indeterminate progress share the first color; only the secondary progress
        // uses the second.
        progressBarFirst.setProgressTintList(firstCsl);
        progressBarFirst.setSecondaryProgressTintList(secondCsl);
        progressBarFirst.setIndeterminateTintList(firstCsl);
    }

    @ColorInt
    public static int changeColorAlpha(@ColorInt int color, @FloatRange(from = 0.0, to = 1.0) float factor) throws IllegalStateException {
        // Values outside 0..1 throw instead of being clamped.
        if(factor < 0.0 || factor > 1.0)
            throw new IllegalStateException(
                    "Factor cannot be less than 0.0 and greater than 1.0. Factor value is "+factor);
        // Only alpha is scaled, and the result is rounded. For example, alpha 200 with factor 0.5
        // gives 100, while RGB is kept.
        return Color.argb(Math.round(Color.alpha(color)*factor),
                Color.red(color), Color.green(color), Color.blue(color));
    }

    //Starts the jiggle animation -> moves horizontally and also rotates the view
    //count -> the number of animations to play
    //duration -> The duration of the animation in milliseconds
    //delay -> The delay of the animation in milliseconds
    //view -> The view for which the animation would be applied
    //y values -> The rotation values for the animation.
    public static ObjectAnimator startJiggleAnimation(int count, int duration, int delay, View view, int jiggleAmount, AnimatorListenerAdapter animatorListenerAdapter, float... y){
        //Rotation is the rotation of the view around its pivot
        //translationX - is the horizontal position of the view in comparison to where it originally was positioned.
        PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat("rotation", y);
        // The five translationX keyframes are spread evenly over one cycle, swinging between
        // -jiggleAmount and +jiggleAmount. The rotation values in y are also spread evenly over
        // the same duration.
        PropertyValuesHolder x = PropertyValuesHolder.ofFloat("translationX", -jiggleAmount, jiggleAmount, jiggleAmount, -jiggleAmount, jiggleAmount);
        ObjectAnimator jiggle = ObjectAnimator.ofPropertyValuesHolder(view, rotation, x);
        // The repeat count is the number of repeats after the first play, so the animation plays
        // count + 1 times; ValueAnimator.INFINITE loops forever.
        jiggle.setRepeatCount(count);
        jiggle.setDuration(duration);
        jiggle.setStartDelay(delay);
        if(null != animatorListenerAdapter)
            jiggle.addListener(animatorListenerAdapter);
        // The animator is returned without being started, so the caller must call start().
        return jiggle;
    }

    @SuppressLint("NewApi")
    public static int generateId() {
        // Returns an id that does not clash with ids generated by aapt, for views created in code.
        return View.generateViewId();
    }
}

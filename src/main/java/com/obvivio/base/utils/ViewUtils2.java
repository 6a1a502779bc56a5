/*
 * Static Android view helpers: colour and alpha math, animations that expand and collapse height,
 * dim overlays, drawable lookup and tinting, soft keyboard control, handling of camera and picker
 * results, RecyclerView scroll checks and a jiggle animator. The methods share no state; each acts
 * on the view, context or values it is given. Many catch exceptions and report them to
 * CrashReporter, returning a fallback (false, a default colour, a null bitmap) instead of
 * throwing. Image results are loaded through ImageFileLoader and delivered to the
 * ImageResultListener later, after isImageActivityResultHandled has already returned true.
 */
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
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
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

import com.obvivio.base.AppLogger;
import com.obvivio.basic.R;
import com.obvivio.base.interfaces.ImageResultListener;
import com.obvivio.base.rx.OptionalValue;
import com.obvivio.base.rx.RxSchedulers;
import com.obvivio.basic.rx.SingleObserverAdapter;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;

import app.async.ResultCallback;

public class ViewUtils2 {

    /**
     * Scales only the alpha channel and keeps red, green and blue. For example, 0x80FF0000 (alpha
     * 128) with factor 0.5 gives round(64.0) = 64, so the result is 0x40FF0000. The annotation is
     * only a lint hint, so a factor outside 0..1 is rejected at runtime by the check below.
     */
    @ColorInt
    public static int changeColorAlpha(@ColorInt int color, @FloatRange(from = 0.0, to = 1.0) float factor)
            throws IllegalStateException {
        if (factor < 0 || factor > 1) {
            throw new IllegalStateException(
                    "Factor cannot be less than 0.0 and greater than 1.0. Factor value is " + factor);
        }
        return Color.argb(Math.round(factor * Color.alpha(color)), Color.red(color),
                Color.green(color), Color.blue(color));
    }

    /**
     * Shrinks the view from its current measured height to nothing, so it must already have been
     * laid out. A measured height of 0 gives a zero duration. For example, 300px at density 2 runs
     * for 150ms.
     */
    public static void collapseView(@NonNull final View view) {
        final int height = view.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the view is hidden instead of being given height 0. The layout
                // height stays at its last shrunk value, and expandView resets it before growing.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    lp.height = height - (int) (height * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        float density = view.getContext().getResources().getDisplayMetrics().density;
        // 1dp/ms
        a.setDuration((int) (height / density));
        view.startAnimation(a);
    }

    /**
     * Measures the target height, makes the view visible at 1px, then grows it frame by frame. The
     * final frame switches to WRAP_CONTENT so that later content changes can still resize the
     * view. The duration follows the same px-to-dp rule as collapseView.
     */
    public static void expandView(@NonNull final View view) {

        view.measure(View.MeasureSpec.getSize(ViewGroup.LayoutParams.MATCH_PARENT), View.MeasureSpec.getSize(ViewGroup.LayoutParams.WRAP_CONTENT));
        final int height = view.getMeasuredHeight();
        AppLogger.debug("expandView", height + "");
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (height * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        float density = view.getContext().getResources().getDisplayMetrics().density;
        // 1dp/ms
        a.setDuration((int) (height / density));
        view.startAnimation(a);
    }

    /**
     * Returns an id from View.generateViewId, which does not repeat other ids generated that way
     * in this process. The lint suppression covers the API level check for that call.
     */
    @SuppressLint("NewApi")
    public static int generateId(){
        return View.generateViewId();
    }

    /** dp in pixels at the screen's density, rounded. */
    public static int dpToPx(int dp) {
        // Uses the system Resources, so any per-context density override is ignored. For example,
        // 16dp at density 2.75 gives round(44.0) = 44.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Dims everything drawn in root with a black overlay of the given alpha (0..1), until
     * clearDimOverlay removes it.
     */
    public static void addDimOverlay(@NonNull ViewGroup root, @FloatRange(from = 0.0, to = 1.0) float dimAmount) {
        Drawable dim = new ColorDrawable(Color.BLACK);
        // Bounds come from the root's current size, so the root must have been laid out first, and
        // a later resize does not update the overlay.
        dim.setBounds(0, 0, root.getWidth(), root.getHeight());
        // Maps 0..1 to a 0..255 alpha by truncation. For example, 0.5 gives (int) 127.5 = 127.
        dim.setAlpha((int) (255 * dimAmount));
        root.getOverlay().add(dim);
    }

    /**
     * Clears the whole overlay, so any other drawables that were added to it are removed along
     * with the dim layer.
     */
    public static void clearDimOverlay(@NonNull ViewGroup root) {
        root.getOverlay().clear();
    }

    /**
     * Resolves a drawable by resource name on the scheduler that RxSchedulers.backgroundThread
     * applies. On success the callback gets the drawable, or an empty OptionalValue when the name
     * is null or unknown. On error it gets an empty value. The subscription is added to
     * disposables so the caller can cancel it, and after disposal no result is delivered.
     */
    public static void getDrawableAsync(@NonNull Context context, @Nullable String resource,
                                                                    @NonNull CompositeDisposable disposables,
                                                                    @NonNull ResultCallback<OptionalValue<Drawable>> callback) {
        Single.fromCallable(() -> new OptionalValue<>(getDrawableForRes(context, resource)))
                .compose(RxSchedulers.backgroundThread())
                .subscribe(new SingleObserverAdapter<OptionalValue<Drawable>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull OptionalValue<Drawable> optionalValue) {
                        super.onSuccess(optionalValue);
                        callback.onResult(optionalValue);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        callback.onResult(new OptionalValue<Drawable>(null));
                    }
                });
    }

    /**
     * getIdentifier returns 0 for a name it does not know, so only positive ids are loaded. A null
     * or unknown name yields null.
     */
    @Nullable
    private static Drawable getDrawableForRes(@NonNull Context context, @Nullable String pic){
        if (pic == null){
            return null;
        }
        Drawable drawable = null;
        int id = context.getResources().getIdentifier(pic, "drawable", context.getPackageName());
        if (id > 0){
            drawable = ContextCompat.getDrawable(context, id);
        }
        return drawable;
    }

    /**
     * Returns a resource id, not a Drawable. A null name falls back to R.drawable.defaultIcon. An
     * unknown name returns 0 and records a "Missing image resource" exception, so the caller gets
     * 0 rather than the default icon.
     */
    public static int getDrawable(Context context, String iconName) {
        int drawableId;
        if (iconName != null) {
            drawableId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
            if (drawableId == 0) {
                CrashReporter.recordException(new Exception("Missing image resource : " + iconName), true);
            }
        } else {
            drawableId = R.drawable.defaultIcon;
        }

        return drawableId;
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getFirstChar(String name) {
        // Empty or blank input yields a single space rather than an empty string; the result is the
        // upper-cased first non-blank character.
        if (!BaseUtils.isEmpty(name) && !name.trim().isEmpty())
            return name.trim().substring(0, 1).toUpperCase();
        else
            return " ";
    }

    /**
     * Looks up the platform's "status_bar_height" dimen by name and returns 0 when it is not
     * defined. This is a resource value, not the current window's actual inset.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * Resolves the resource id and colour resource, then goes through the Drawable overload below.
     * It returns null if ContextCompat cannot load the drawable.
     */
    @Nullable
    public static Drawable getCompatTintedDrawable(Context context, @DrawableRes int drawableResId, @ColorRes int colorRes) {
        return getCompatTintedDrawable(ContextCompat.getDrawable(context, drawableResId), ContextCompat.getColor(context, colorRes));
    }

    /**
     * wrap followed by mutate gives the drawable its own state, so setting the tint does not
     * change other drawables that share the same constant state. The bounds are set to the
     * intrinsic size so the result can be drawn directly, for example as a compound drawable.
     */
    @Nullable
    public static Drawable getCompatTintedDrawable(Drawable drawable, @ColorInt int colorInt) {
        if (drawable == null) {
            return null;
        }
        Drawable tintedDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(tintedDrawable, colorInt);
        tintedDrawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return tintedDrawable;
    }

    public static void hideKeyboard(View view) {
        if (view != null) {
            Context context = view.getContext();
            hideKeyboard(view, context);
        }
    }

    /**
     * Does nothing when no view in the activity has focus, because the window token used for
     * hiding comes from the focused view.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            final View currentFocusedView = activity.getCurrentFocus();
            if (currentFocusedView != null) {
                hideKeyboard(currentFocusedView, activity);
            }
        }
    }

    /**
     * Any failure from the input method service is reported to CrashReporter, not thrown.
     */
    public static void hideKeyboard(View view, Context context) {
        if (view != null && context != null) {
            try {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }
    }

    public static void showKeyboard(View view) {
        if (view != null) {
            Context context = view.getContext();
            showKeyboard(view, context);
        }
    }

    /**
     * Requests focus and tries an implicit show first. If the IME refuses, it retries after 100ms
     * with no flags, and only if that also fails does it force a toggle.
     */
    public static void showKeyboard(final View view, Context context) {
        if (view != null && context != null) {
            try {
                final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                view.requestFocus();
                if (!imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)) {
                    AppLogger.debug("debug-keyboard", "First run: didnt show");

                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            boolean success = imm.showSoftInput(view, 0);
                            if (!success) {
                                AppLogger.debug("debug-keyboard", "Second run:  didnt show");
                                // toggleSoftInput flips the current keyboard state instead of
                                // setting it to shown.
                                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                            }
                        }
                    }, 100);
                }
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }
    }

    /**
     * Returns true for the two request codes it owns (3 for camera capture, 1 for picking an
     * image) and false for any other, so callers can pass unmatched codes on to other handlers.
     * For handled codes the image, or a cancel, arrives later through callback.
     */
    public static boolean isImageActivityResultHandled(Context context, Intent data, int requestCode, File imgFile, String imgFilePath, ImageResultListener callback) {
        // camera capture result
        if (3 == requestCode) {

            // With no target file there is nothing to load, so the result is reported as a cancel
            // right away.
            if (imgFile == null) {
                callback.onImageSelectionCancelled();
                return true;
            }

            final Uri returnUri;
            // If the expected file was not written but the intent carries a Uri, that Uri is
            // loaded instead through generateImageForUpload. A missing file with no Uri still
            // falls through to the file load below.
            if (!imgFile.exists()) {
                if (data != null && (returnUri = data.getData()) != null) {
                    AppLogger.debug("debug-camera", "isImageActivityResultHandled: " + returnUri.toString());
                    generateImageForUpload(context, returnUri, callback);
                    return true;
                }
            }

            // The loader passes back a null file when loading fails, and that is reported as a
            // cancel.
            ImageFileLoader.loadImageFromFileAsync(imgFile, (resultFile, bitmap) -> {
                if (resultFile != null) {
                    callback.onImageCaptured(resultFile, bitmap);
                } else {
                    callback.onImageSelectionCancelled();
                }
            });

            return true;
        } else if (1 == requestCode) {
            // picked image result
            Uri selectedImageUri = null;

            // A single pick normally arrives in getData. When it is absent, the first ClipData
            // item is used, so a multi-select yields only one image.
            if (data != null) {
                selectedImageUri = data.getData();
                if (selectedImageUri == null) {
                    ClipData clipData = data.getClipData();
                    if (clipData != null && clipData.getItemCount() > 0) {
                        selectedImageUri = clipData.getItemAt(0).getUri();
                    }
                }
            }
            if (selectedImageUri != null) {
                ImageFileLoader.loadImageFromUriAsync(selectedImageUri, (resultFile, bitmap) -> {
                    if (resultFile != null) {
                        callback.onImageCaptured(resultFile, bitmap);
                    } else {
                        callback.onImageSelectionCancelled();
                    }
                });
            } else {
                callback.onImageSelectionCancelled();
            }
            return true;
        }
        return false;
    }

    /**
     * Called only from the camera path's Uri fallback. Unlike the picker path, a failure here also
     * shows a toast.
     */
    private static void generateImageForUpload(Context context, Uri uri, ImageResultListener callback) {

        ImageFileLoader.loadImageFromUriAsync(uri, (resultFile, bitmap) -> {
            if (resultFile != null) {
                callback.onImageCaptured(resultFile, bitmap);
            } else {
                // This path shows a toast on failure and then reports the selection as cancelled
                // to the callback.
                ToastUtilsKt.showResToast(context, R.string.imageLoadFailed, true);
                callback.onImageSelectionCancelled();
            }
        });
    }

    /**
     * Check if reached bottom of recycler view
     *
     * @return true - if max scroll reached
     */
    public static boolean isMaxScrollReached(int fudge, RecyclerView scrollView) {
        // Compares the bottom of the visible region (offset plus extent) with the total range
        // minus fudge pixels. For example, range 2000, offset 1200, extent 700 and fudge 100 give
        // 1900 >= 1900, which is true. A larger fudge reports the end earlier.
        try {
            final int childHeight = scrollView.computeVerticalScrollRange();
            final int scrollHeight = scrollView.computeVerticalScrollOffset()
                    + scrollView.computeVerticalScrollExtent();
            return scrollHeight >= (childHeight - fudge);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return false;
    }

    /**
     * Check if reached Bottom of recycler  view.
     *
     * @return true if recycler view scroll at the bottom.
     */
    @SuppressWarnings("ConstantConditions")
    public static boolean isRecyclerViewScrollAtBottom(@NonNull RecyclerView recyclerView) {

        // The cast assumes a LinearLayoutManager or a subclass of it.
        LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        RecyclerView.Adapter adapter = recyclerView.getAdapter();

        if (linearLayoutManager != null && adapter != null) {
            final int adapterItemCount = adapter.getItemCount();
            // This is last minus first plus one, the visible count; e.g. positions 0 to 4
            // give 5.
            final int visibleItemCount = linearLayoutManager.findLastVisibleItemPosition() - linearLayoutManager.findFirstVisibleItemPosition() + 1;

            // True only when the last item is fully visible and not every item fits on screen at
            // once. For example, 20 items with positions 15 to 19 visible and 19 complete gives
            // true. A 5-item list showing positions 0 to 4 gives visible count 5 = 5, so it is
            // never at the bottom.
            return (linearLayoutManager.findLastCompletelyVisibleItemPosition() == adapterItemCount - 1) && adapterItemCount != visibleItemCount;
        }

        return false;
    }

    /**
     * Check if near Bottom of recycler  view.
     *
     * @param numberOfViewsLeft number of item views left before completing scroll
     * @return true if recycler view scroll at the near bottom.
     */
    @SuppressWarnings("ConstantConditions")
    public static boolean isRecyclerViewScrollAtNearBottom(@NonNull RecyclerView recyclerView, int numberOfViewsLeft) {

        LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        RecyclerView.Adapter adapter = recyclerView.getAdapter();

        if (linearLayoutManager != null && adapter != null) {
            final int adapterItemCount = adapter.getItemCount();
            final int visibleItemCount = linearLayoutManager.findLastVisibleItemPosition() - linearLayoutManager.findFirstVisibleItemPosition() + 1;

            // Partial visibility counts here. For example, with 50 items and numberOfViewsLeft 5,
            // this becomes true once the last visible position reaches 44. A list that fits on one
            // screen is still excluded.
            return (linearLayoutManager.findLastVisibleItemPosition() >= adapterItemCount - 1 - numberOfViewsLeft) && adapterItemCount != visibleItemCount;
        }

        return false;
    }


    /**
     * Takes the frame closest to 1 microsecond, in practice the first frame. It returns null if
     * the path cannot be opened or no frame is found. The retriever is released in finally on
     * every path where it was created.
     */
    public static Bitmap retrieveVideoFrameFromVideo(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(videoPath);
            bitmap = mediaMetadataRetriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (Exception e) {
            CrashReporter.logError(e);
        } finally {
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
     * Despite the parameter names, fillColor tints both the main progress and the indeterminate
     * drawable, while progressColor goes to the secondary progress.
     */
    public static void setProgressBarTint(ProgressBar progressBar, int fillColor, int progressColor) {
        final ColorStateList fillColorState = ColorStateList.valueOf(fillColor);
        final ColorStateList progressColorState = ColorStateList.valueOf(progressColor);
        progressBar.setProgressTintList(fillColorState);
        progressBar.setSecondaryProgressTintList(progressColorState);
        progressBar.setIndeterminateTintList(fillColorState);
    }

    /**
     * Passes each non-null relative compound drawable (start, top, end, bottom) through
     * getCompatTintedDrawable, which also resets its bounds to the intrinsic size. The colour
     * resource is resolved again for each drawable.
     */
    public static void setTextViewDrawableColor(TextView tv, @ColorRes int colorResId) {
        if (tv != null) {
            for (Drawable drawable : tv.getCompoundDrawablesRelative()) {
                if (drawable != null) {
                    getCompatTintedDrawable(drawable, ContextCompat.getColor(tv.getContext(), colorResId));
                }
            }
        }
    }

    public static void setTextViewDrawableColorInt(TextView tv, @ColorInt int colorInt) {
        if (tv != null) {
            for (Drawable drawable : tv.getCompoundDrawablesRelative()) {
                if (drawable != null) {
                    getCompatTintedDrawable(drawable, colorInt);
                }
            }
        }
    }

    /**
     * Parses {@link String} to {@link Color} like {@link Color#parseColor(String)} but this will not
     * throw {@link Exception} if parsing fails.
     * If string or cannot be parsed then default color will be returned
     *
     * @param color        color in string
     * @param defaultColor default color Id
     * @return parsed color or default color
     */
    @ColorInt
    public static int getParsedColor(@NonNull Context context, @Nullable String color, @ColorRes int defaultColor) {
        // A null or empty string falls back to the colour resource. A string that Color.parseColor
        // rejects is reported to CrashReporter before the same fallback is returned.
        if (color == null || BaseUtils.isEmpty(color)) {
            return ContextCompat.getColor(context, defaultColor);
        }
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return ContextCompat.getColor(context, defaultColor);
    }

    /**
     * Parses {@link String} to {@link Color} like {@link Color#parseColor(String)} but this will not
     * throw {@link Exception} if parsing fails.
     * If string or cannot be parsed then default color will be returned
     *
     * @param color        color in string
     * @param defaultColor default color value
     * @return parsed color or default color
     */
    @ColorInt
    public static int getParsedColor(@Nullable String color, @ColorInt int defaultColor) {
        // Same rules as the overload above, but the default is a colour value that is returned as
        // is, with no resource lookup.
        if (color == null || BaseUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return defaultColor;
    }

    public static void setViewBackground(View view, Drawable drawable) {
        if (view == null) {
            return;
        }
        view.setBackground(drawable);
    }

    /**
     * Hides the view while the list's scroll offset in pixels is below position and shows it
     * otherwise. A null recyclerView shows the view. A null view throws inside the try and is only
     * reported.
     */
    public static void setViewVisibilityOnScroll(RecyclerView recyclerView, int position, View view) {
        try {
            if (recyclerView != null && recyclerView.computeVerticalScrollOffset() < position) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Hides the view once the scroll offset passes position, the opposite direction from
     * setViewVisibilityOnScroll. Visibility changes at once, and the 500ms alpha animation is
     * started alongside it.
     */
    public static void setViewInVisibilityOnScrollWithAnim(RecyclerView recyclerView, int position, View mFabView) {
        try {
            if (recyclerView != null && recyclerView.computeVerticalScrollOffset() > position) {
                mFabView.animate().alpha(0f).setDuration(500);
                mFabView.setVisibility(View.GONE);
            } else {
                mFabView.setVisibility(View.VISIBLE);
                mFabView.animate().alpha(1f).setDuration(500);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Same condition as setViewVisibilityOnScroll, with a 200ms alpha animation started next to
     * the immediate visibility change.
     */
    public static void setViewVisibilityOnScrollWithAnim(RecyclerView recyclerView, int position, View mFabView) {
        try {
            if (recyclerView != null && recyclerView.computeVerticalScrollOffset() < position) {
                mFabView.animate().alpha(0f).setDuration(200);
                mFabView.setVisibility(View.GONE);
            } else {
                mFabView.setVisibility(View.VISIBLE);
                mFabView.animate().alpha(1f).setDuration(200);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Builds the animator but does not start it, so the caller must call start(). Rotation
     * keyframes come from the varargs, and translationX swings over five keyframes between
     * -translation and translation. setRepeatCount(n) plays n + 1 passes in total. For example,
     * jiggleCount 2 with duration 300 runs three passes of 300ms each, after the start delay.
     */
    public static ObjectAnimator startJiggleAnimation(
            int jiggleCount, int duration, int delay, View viewToAnimate, int translation,
            @Nullable AnimatorListenerAdapter listener,
            float... rotation) {

        PropertyValuesHolder rotateHolder = PropertyValuesHolder.ofFloat("rotation", rotation);
        PropertyValuesHolder translateXHolder = PropertyValuesHolder.ofFloat("translationX",
                -translation, translation, translation, -translation, translation);

        ObjectAnimator jiggleBaby = ObjectAnimator.ofPropertyValuesHolder(viewToAnimate, rotateHolder, translateXHolder);
        jiggleBaby.setRepeatCount(jiggleCount);
        jiggleBaby.setDuration(duration);
        jiggleBaby.setStartDelay(delay);

        if (listener != null) {
            jiggleBaby.addListener(listener);
        }

        return jiggleBaby;
    }
}

package com.obvivio.basic.utils;

import android.app.ActivityThread;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.base.interfaces.ImageResultListener;
import com.obvivio.base.utils.BaseUiUtils;

import java.util.List;

/**
 * The app's view helpers: BaseUiUtils's, plus tinting, gradients, text drawables, number pickers,
 * system bars and progress texts.
 */
public class UIUtils extends BaseUiUtils {

    /** Receives the image picked or captured for a request handled by isImageActivityResultHandled. */
    public interface OnImageActivityResultListener extends ImageResultListener {
    }

    /** A rectangle with the first letter of the text, in the colour the text maps to. */
    public static Drawable getRectTextDrawable(String text, int width, int height, int textSize) {
        return createTextDrawable(ActivityThread.currentApplication(), getFirstChar(text), width, height, Color.WHITE,
                getColorForText(text), textSize);
    }

    private static int getColorForText(String text) {
        float[] hsv = {Math.abs((text == null ? 0 : text.hashCode()) % 360), 0.45f, 0.75f};
        return Color.HSVToColor(hsv);
    }

    public static Drawable getDrawableWithColorFilterForRes(Context context, Drawable drawable, int colorRes) {
        return getDrawableWithColorFilterForColor(drawable, ContextCompat.getColor(context, colorRes));
    }

    public static Drawable getDrawableWithColorFilterForColor(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable mutated = drawable.mutate();
        mutated.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        return mutated;
    }

    /** The drawable named by the string, or the default when there is no such drawable. */
    public static int getDrawable(Context context, String drawableName, int defaultDrawable) {
        int drawable = getDrawable(context, drawableName);
        return drawable != 0 ? drawable : defaultDrawable;
    }

    public static void setIconColorForResource(ImageView imageView, int drawableRes, int colorRes) {
        Context context = imageView.getContext();
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        imageView.setImageDrawable(getDrawableWithColorFilterForRes(context, drawable, colorRes));
    }

    public static void setColorToTextViewDrawable(TextView textView, int color) {
        for (Drawable drawable : textView.getCompoundDrawablesRelative()) {
            if (drawable != null) {
                drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
    }

    public static void setTextViewColor(Context context, TextView textView, int colorRes) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public static void setTextViewStyle(TextView textView, int style) {
        textView.setTypeface(Typeface.create(textView.getTypeface(), style));
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /** Shows the view when it was hidden (visible is false), hides it otherwise. */
    public static void toggleView(boolean visible, View view) {
        view.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /** The color with its alpha set to the given value (0-255). */
    public static int setColorAlpha(int color, int alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int getColorFromString(String color, int defaultColor) {
        try {
            return ObvivioUtils.isEmpty(color) ? defaultColor : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    public static int getColorWithAlphaFromString(String color, int defaultColor, int alpha) {
        return setColorAlpha(getColorFromString(color, defaultColor), alpha);
    }

    public static GradientDrawable createGradientDrawable(int startColor, int endColor) {
        return createGradientDrawable(new int[]{startColor, endColor}, GradientDrawable.Orientation.TOP_BOTTOM);
    }

    /**
     * A top-to-bottom gradient through the colours, like the two-colour form.
     */
    public static GradientDrawable createGradientDrawable(int[] colors) {
        return createGradientDrawable(colors, GradientDrawable.Orientation.TOP_BOTTOM);
    }

    public static GradientDrawable createGradientDrawable(int[] colors, GradientDrawable.Orientation orientation) {
        return new GradientDrawable(orientation, colors);
    }

    public static GradientDrawable createRectDrawable(int color, int cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

    public static void setProgressBarTint(ProgressBar progressBar, int color) {
        progressBar.setProgressTintList(ColorStateList.valueOf(color));
    }

    /** The value in bold, followed by the rest of the text. */
    public static void setProgressText(TextView textView, String value, String text) {
        textView.setText(getProgressText(value, text, 1f));
    }

    /** Like setProgressText, the rest of the text smaller. */
    public static void setProgressTextSmall(TextView textView, String value, String text) {
        textView.setText(getProgressText(value, text, 0.7f));
    }

    private static CharSequence getProgressText(String value, String text, float textProportion) {
        SpannableStringBuilder builder = new SpannableStringBuilder(value);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!ObvivioUtils.isEmpty(text)) {
            int start = builder.length();
            builder.append(' ').append(text);
            builder.setSpan(new RelativeSizeSpan(textProportion), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /** Keeps the picker from saving its own state, so the value set in code wins on restore. */
    public static void setSaveEnabledForNumberPicker(NumberPicker picker) {
        picker.setSaveFromParentEnabled(false);
        picker.setSaveEnabled(true);
    }

    public static void setNumberPickerTextColor(NumberPicker picker, int color) {
        picker.setTextColor(color);
        for (int i = 0; i < picker.getChildCount(); i++) {
            View child = picker.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
        picker.invalidate();
    }

    public static void setNumberPickerDividerColor(NumberPicker picker, ColorDrawable divider) {
        picker.setSelectionDividerHeight(picker.getSelectionDividerHeight());
        try {
            java.lang.reflect.Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(picker, divider);
            picker.invalidate();
        } catch (ReflectiveOperationException e) {
            picker.invalidate();
        }
    }

    public static int getActionBarSize(Context context) {
        TypedArray attrs = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int size = attrs.getDimensionPixelSize(0, 0);
        attrs.recycle();
        return size;
    }

    /** Minus the status bar height, for positions measured in window coordinates. */
    public static int getInverseStatusBarHeight(Context context) {
        return -getStatusBarHeight(context);
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Pads the view by the system bars' insets on the sides asked for (and the display cutout when
     * asked), on top of the extra padding given in pixels.
     */
    public static void applySystemBarsPadding(View view, boolean top, boolean bottom, boolean left, boolean right,
                                              boolean cutout, float extraTop, float extraBottom, float extraLeft,
                                              float extraRight) {
        if (view == null) {
            return;
        }
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, windowInsets) -> {
            int types = WindowInsetsCompat.Type.systemBars() | (cutout ? WindowInsetsCompat.Type.displayCutout() : 0);
            Insets insets = windowInsets.getInsets(types);
            v.setPadding(
                    paddingLeft + (left ? insets.left : 0) + (int) extraLeft,
                    paddingTop + (top ? insets.top : 0) + (int) extraTop,
                    paddingRight + (right ? insets.right : 0) + (int) extraRight,
                    paddingBottom + (bottom ? insets.bottom : 0) + (int) extraBottom);
            return windowInsets;
        });
        ViewCompat.requestApplyInsets(view);
    }

    @SuppressWarnings("deprecation")
    public static void hideSystemUI(View decorView) {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    @SuppressWarnings("deprecation")
    public static void showSystemUI(View decorView) {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /** Scrolls the list back to the top and hides the go-to-top view. */
    public static void scrollBasedOnPosition(RecyclerView recyclerView, View goToTopView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int first = layoutManager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() : 0;
        if (first > 10) {
            recyclerView.scrollToPosition(10);
        }
        recyclerView.smoothScrollToPosition(0);
        goToTopView.setVisibility(View.GONE);
    }

    /** True when the count has grown by at least the frequency since the splash was last shown. */
    public static boolean shouldShowSplashBasedOnCount(int previousCount, int frequency, int currentCount) {
        return frequency > 0 && currentCount - previousCount >= frequency;
    }

    /** A list dialog with the title; the listener gets the index picked. */
    public static AlertDialog getDialog(Context context, String[] items, String title, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, listener)
                .create();
    }

    /** A dialog with the title listing the options (OptionsAdapter); the listener gets the index picked. */
    public static AlertDialog getDialog(Context context, List<String> items, String title, app.adapters.OptionsAdapter.OptionListener listener) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new app.adapters.OptionsAdapter(context, items, listener));
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(list)
                .create();
    }

    /**
     * Sets the view's background: a gradient of the colours for the "gradient" type, the first
     * colour otherwise, the default colour when there is none.
     */
    public static void checkAndSetBg(String bgType, List<String> bgColors, View view, int defaultColor) {
        if (bgColors == null || bgColors.isEmpty()) {
            view.setBackgroundColor(defaultColor);
        } else if ("gradient".equalsIgnoreCase(bgType) && bgColors.size() > 1) {
            int[] colors = new int[bgColors.size()];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = getColorFromString(bgColors.get(i), defaultColor);
            }
            setViewBackground(view, createGradientDrawable(colors, GradientDrawable.Orientation.TOP_BOTTOM));
        } else {
            view.setBackgroundColor(getColorFromString(bgColors.get(0), defaultColor));
        }
    }

    /** Whether [scrollView] is scrolled to within [slop] px of its bottom (or cannot scroll). */
    public static boolean isMaxScrollReached(int slop, androidx.core.widget.NestedScrollView scrollView) {
        if (scrollView == null || scrollView.getChildCount() == 0) {
            return true;
        }
        int bottom = scrollView.getChildAt(0).getBottom() + scrollView.getPaddingBottom();
        return scrollView.getScrollY() + scrollView.getHeight() + slop >= bottom;
    }
}

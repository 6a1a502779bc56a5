/*
 * Draws a row of round dots, one per item in a RecyclerView's adapter, and marks one dot as
 * selected. attachToRecyclerView stores the view, registers an OverflowPagerObserver and builds
 * the dots. The observer and window attach rebuild the dots only when the adapter's item count
 * changes. updateSelection picks a mode from itemCount. With up to maxVisibleDots items it swaps
 * the normal and selected styles; with more it shows a sliding window of maxVisibleDots dots,
 * shrinks the dots at its edges, hides the rest and animates the change. Styles are plain strings
 * that set color, scale and visibility.
 */
package com.ixvatia.autoswipebanner.snap_helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import app.screen.banner.BannerColor;
import app.screen.banner.BannerStyleable;

import com.obvivio.base.utils.CrashReporter;

import java.util.Arrays;

public class OverflowPagerIndicator extends LinearLayout {

    private OverflowPagerObserver dataObserver;
    private RecyclerView recyclerView;
    /**
     * Item count cached at the last rebuild; onAdapterChanged compares against it, and the index
     * loops use it as the child count.
     */
    private int itemCount;
    /**
     * Index of the selected child, or -1 right after a rebuild, so the simple mode has no previous
     * dot to reset.
     */
    private int selectedIndex;

    public OverflowPagerIndicator(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        readAttributes(context, attributeset);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so dots are 12dp squares with 2dp side margins,
        // converted to pixels for this display.
        dotSize = (int) TypedValue.applyDimension(1, 12f, displayMetrics);
        dotSpacing = (int) TypedValue.applyDimension(1, 2f, displayMetrics);
        dataObserver = new OverflowPagerObserver(this);
    }

    private int normalColor;
    private int selectedColor;
    /**
     * Defaults to 7 in readAttributes. Counts above it switch to the windowed mode, and it is also
     * the window's width in dots.
     */
    private int maxVisibleDots;
    private int dotSize;
    private int dotSpacing;

    /**
     * Margins on both sides put neighbouring dots 2 * dotSpacing apart (4dp by default). Dots
     * start at the smallest scale when the overflow mode will restyle them.
     */
    private void addDot(boolean smallest, int dotSize, int dotSpacing) {
        View dot = new View(getContext());
        if (smallest) {
            applyDotStyle(dot, "smallest");
        } else {
            applyDotStyle(dot, "normal");
        }
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(dotSize, dotSize);
        params.leftMargin = dotSpacing;
        params.rightMargin = dotSpacing;
        addView(dot, params);
    }

    private void applyDotStyle(@Nullable View view, String style) {
        if (view == null) return;

        if (style.equals("selected")) {
            view.setBackground(createDotDrawable(style));
        } else {
            view.setBackground(createDotDrawable(style));
        }

        // Scale 0.6 covers selected, normal, small and any unknown name; only smallest (0.3) and
        // gone (0) differ, and the change is animated.
        float scalingFactor = 0.6f;
        switch (style) {
            case "selected" :
                break;
            case "normal" :
                break;
            case "small" :
                break;
            case "smallest" :
                scalingFactor = 0.3f;
                break;
            case "gone":
                scalingFactor = 0.0f;
                break;
        }
        view.animate().scaleX(scalingFactor).scaleY(scalingFactor);
    }

    /**
     * With zero or one item no dots are made; the later getChildAt then returns null, and
     * applyDotStyle returns early.
     */
    private void buildDots(int dotSize, int dotSpacing) {
        removeAllViews();
        if (itemCount > 1) {
            for (int i = 0; i < itemCount; i++) {
                addDot(itemCount > maxVisibleDots, dotSize, dotSpacing);
            }
        }
    }

    private Drawable createDotDrawable(String style) {
        GradientDrawable shapedrawable = new GradientDrawable();
        // Shape 1 is GradientDrawable.OVAL. Only the selected style gets selectedColor.
        shapedrawable.setShape(1);

        if (style.equals("selected")) {
            shapedrawable.setColor(selectedColor);
        } else {
            shapedrawable.setColor(normalColor);
        }

        return shapedrawable;
    }


    /**
     * Defaults are set before the null check, so a view built without attributes still has colors
     * and a limit of 7. Each styled value replaces its default only when present.
     */
    private void readAttributes(Context context, AttributeSet attributes) {
        normalColor = ContextCompat.getColor(context, BannerColor.dotNormal);
        selectedColor = ContextCompat.getColor(context, BannerColor.dotSelected);
        maxVisibleDots = 7;

        if (attributes == null) return;
        TypedArray typedArray = context.obtainStyledAttributes(attributes, BannerStyleable.overflowPagerIndicator);

        if (typedArray != null) {
            if (typedArray.hasValue(BannerStyleable.overflowPagerIndicatorNormalColor))
                normalColor = typedArray.getColor(BannerStyleable.overflowPagerIndicatorNormalColor, normalColor);

            if (typedArray.hasValue(BannerStyleable.overflowPagerIndicatorSelectedColor))
                selectedColor = typedArray.getColor(BannerStyleable.overflowPagerIndicatorSelectedColor, selectedColor);

            if (typedArray.hasValue(BannerStyleable.overflowPagerIndicatorMaxVisibleDots))
                maxVisibleDots = typedArray.getInteger(BannerStyleable.overflowPagerIndicatorMaxVisibleDots, maxVisibleDots);

            typedArray.recycle();
        }
    }

    /**
     * Needs recyclerView to have an adapter. Clearing selectedIndex keeps the simple mode from
     * restyling a removed dot; every rebuild moves the selection back to item 0.
     */
    private void setupFromAdapter() {
        selectedIndex = -1;
        itemCount = recyclerView.getAdapter().getItemCount();
        buildDots(dotSize, dotSpacing);
        updateSelection(0);
    }

    private void applyDotStyles(String[] styles) {
        for (int i = 0; i< itemCount; i++) {
            View view = getChildAt(i);
            String style = styles[i];
            if (style.equals("gone")) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                applyDotStyle(view, style);
            }
        }
    }

    private void updateOverflowSelection(int pos) {
        // Returns without change for an empty adapter or a negative position.
        if (itemCount == 0 || pos < 0 || pos > itemCount) return;
        TransitionSet set = new TransitionSet()
                .setOrdering(TransitionSet.ORDERING_TOGETHER)
                .addTransition(new ChangeBounds())
                .addTransition(new Fade());
        TransitionManager.beginDelayedTransition(this, set);

        // Anything not styled below stays gone; applyDotStyles reads only the first itemCount
        // slots.
        String[] styles = new String[itemCount + 1];
        Arrays.fill(styles, "gone");

        // Puts the selected dot maxVisibleDots - 4 slots into the window when there is room. With
        // 7 dots and pos 6, the window starts at 3.
        int windowPosition = Math.max(0, pos - maxVisibleDots + 4);

        // Near the end the window is pinned to the last maxVisibleDots items, and the last two
        // dots stay full size. With itemCount 10 and pos 8, windowPosition goes from 5 to 3,
        // showing items 3 to 9.
        if (windowPosition + maxVisibleDots > itemCount) {
            windowPosition = itemCount - maxVisibleDots;
            styles[itemCount - 1] = "normal";
            styles[itemCount - 1 - 1] = "normal";
        } else {
            // Otherwise the window's last two slots shrink to show that more items follow. With
            // itemCount 10 and pos 0: 5 is small, 6 is smallest.
            int smallIndex = windowPosition + maxVisibleDots - 2;
            int smallestIndex = windowPosition + maxVisibleDots - 1;
            if (smallIndex < itemCount) {
                styles[smallIndex] = "small";
            }
            if (smallestIndex < itemCount) {
                styles[smallestIndex] = "smallest";
            }
        }


        for (int i = windowPosition; i < windowPosition + maxVisibleDots - 2; i++) {
            styles[i] = "normal";
        }

        // Past item 5 the window's first two slots shrink; at exactly 5 only the first does. With
        // pos 6 and itemCount 10: 3 smallest, 4 small, 5 normal, 6 selected, 7 normal, 8 small, 9
        // smallest.
        if (pos > 5) {
            styles[windowPosition] = "smallest";
            styles[windowPosition + 1] = "small";
        } else if (pos == 5) {
            styles[windowPosition] = "small";
        }
        // Written last, so the selected style overrides any edge style at the same index.
        styles[pos] = "selected";
        applyDotStyles(styles);
        selectedIndex = pos;
    }

    private void updateSimpleSelection(int pos) {
        if (selectedIndex != -1) {
            applyDotStyle(getChildAt(selectedIndex), "normal");
        }
        applyDotStyle(getChildAt(pos), "selected");
        selectedIndex = pos;
    }

    public void attachToRecyclerView(RecyclerView recyclerview) {
        recyclerView = recyclerview;
        recyclerview.getAdapter().registerAdapterDataObserver(dataObserver);
        setupFromAdapter();
    }

    /**
     * Any exception from either mode goes to CrashReporter.logException and is not rethrown.
     */
    public void updateSelection(int pos) {
        try {
            if (itemCount > maxVisibleDots) {
                updateOverflowSelection(pos);
            } else {
                updateSimpleSelection(pos);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Only a change in count triggers a rebuild; changed content with the same count keeps the
     * dots and the selection.
     */
    void onAdapterChanged() {
        if (itemCount != recyclerView.getAdapter().getItemCount()) {
            setupFromAdapter();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            try {
                recyclerView.getAdapter().registerAdapterDataObserver(dataObserver);
            } catch (IllegalStateException e) {
                // the observer is already registered
            }
            // Picks up count changes made while the view was detached and no observer was
            // registered.
            onAdapterChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops adapter callbacks into this view once it leaves the window.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            try {
                recyclerView.getAdapter().unregisterAdapterDataObserver(dataObserver);
            } catch (IllegalStateException e) {
                // the observer was not registered
            }
        }
        super.onDetachedFromWindow();
    }


}

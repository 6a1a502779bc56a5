package com.ixvatia.snap_helper;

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

import com.obvivio.base.utils.ErrorReporter;

import resources.IndicatorColors;
import resources.OverflowPagerIndicatorStyleable;

import java.util.Arrays;

public class OverflowPagerIndicator extends LinearLayout
{
    private RecyclerView recyclerView;

    private int selectedColor;
    private int normalColor;

    private int itemCount;
    private int selectedPosition;
    private int dotSpacing;
    private int dotSize;

    private int maxVisibleDots;

    private IndicatorDataObserver dataObserver;

    public OverflowPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colours and maxVisibleDots are read before any dots exist. Sizes are fixed at 12dp dots
        // with 2dp margins.
        readAttributes(context, attrs);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        dotSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, displayMetrics);
        dotSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics);

        dataObserver = new IndicatorDataObserver(this);
    }

    /**
     * Creates a new dot of the given size and horizontal margins and adds it to the layout,
     * styled as the smallest dot or as a normal one
     */
    private void addDot(boolean addSmallest, int dotSize, int dotSpacing) {
        View dot = new View(getContext());
        if (addSmallest) {
            // Dots start as "smallest" only when the list overflows. A selection call then
            // restyles them.
            applyDotStyle(dot, "smallest");
        } else {
            applyDotStyle(dot, "normal");
        }

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(dotSize, dotSize);
        params.leftMargin = dotSpacing;
        params.rightMargin = dotSpacing;

        addView(dot, params);
    }

    /**
     * Gives the specified view appropriate style depending on the parameters
     */
    private void applyDotStyle(@Nullable View dot, String dotStyle) {
        if (dot == null)
            return;

        if(dotStyle.equals("selected"))
            dot.setBackground(createDotDrawable(dotStyle));
        else
            dot.setBackground(createDotDrawable(dotStyle));

        // "normal", "small" and "selected" all keep 0.6, "smallest" uses 0.3, and "gone" uses 0.
        // The scale is animated, not set at once.
        float dotScale = 0.6f;

        switch (dotStyle)
        {
            case "small":
                break;

            case "smallest":
                dotScale = 0.3f;
                break;

            case "gone":
                dotScale = 0f;
                break;
        }

        dot
                .animate()
                .scaleX(dotScale)
                .scaleY(dotScale);
    }

    /**
     * Clears all views (dots) from the linear layout
     * and then adds new ones according to the current adapter item count
     */
    private void rebuildDots(int dotSize, int dotSpacing) {
        removeAllViews();
        // With zero or one item, no dots are shown.
        if(itemCount <= 1)
            return;

        for (int i = 0; i < itemCount; i++) {
            boolean addSmallest = itemCount > maxVisibleDots;
            addDot(addSmallest, dotSize, dotSpacing);
        }
    }

    private Drawable createDotDrawable(String dotStyle)
    {
        GradientDrawable dotDrawable = new GradientDrawable();
        dotDrawable.setShape(GradientDrawable.OVAL);

        if(dotStyle.equals("selected"))
            dotDrawable.setColor(selectedColor);
        else
            dotDrawable.setColor(normalColor);

        return dotDrawable;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        normalColor = ContextCompat.getColor(context, IndicatorColors.color_cruiser_fatigue);
        selectedColor = ContextCompat.getColor(context, IndicatorColors.color_colored);

        // Default window size. An XML attribute overrides it only when present.
        maxVisibleDots = 7;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, OverflowPagerIndicatorStyleable.attributes);

            if (typedArray != null) {
                if (typedArray.hasValue(OverflowPagerIndicatorStyleable.normalColor))
                    normalColor = typedArray.getColor(OverflowPagerIndicatorStyleable.normalColor, normalColor);

                if (typedArray.hasValue(OverflowPagerIndicatorStyleable.selectedColor))
                    selectedColor = typedArray.getColor(OverflowPagerIndicatorStyleable.selectedColor, selectedColor);

                if (typedArray.hasValue(OverflowPagerIndicatorStyleable.maxVisibleDots))
                    maxVisibleDots = typedArray.getInteger(OverflowPagerIndicatorStyleable.maxVisibleDots, maxVisibleDots);

                typedArray.recycle();
            }
        }
    }

    /**
     * Takes current adapter item count and rebuilds the dots with it
     */
    private void updateFromAdapter() {
        // The reset to -1 stops updateSimpleSelection from restyling a child index from the
        // previous list.
        selectedPosition = -1;              // resets the selection to default value
        itemCount = recyclerView.getAdapter().getItemCount();

        rebuildDots(dotSize, dotSpacing);
        selectPosition(0);
    }

    /**
     * Applies the style at each index of the array to the dot at the same index,
     * hiding the dots marked as gone
     */
    private void applyDotStates(String[] dotStates) {
        for (int i = 0; i < itemCount; i++) {
            View dot = getChildAt(i);
            // The array holds one slot more than there are children, and only the first itemCount
            // entries are read.
            final String dotStyle = dotStates[i];

            if (dotStyle.equals("gone")) {
                dot.setVisibility(GONE);
            } else {
                dot.setVisibility(VISIBLE);
                applyDotStyle(dot, dotStyle);
            }
        }
    }

    /**
     * Selects the given position and updates the style of all dots
     * in this view, shifting the visible window of dots around the selection
     */
    private void updateWindowedSelection(int position) {
        if (itemCount == 0)
            return;

        // A bad position leaves the current dot states unchanged.
        if(position < 0 || position > itemCount)
            return;

        TransitionSet transitionSet = new TransitionSet()
                .setOrdering(TransitionSet.ORDERING_TOGETHER)
                .addTransition(new ChangeBounds())
                .addTransition(new Fade());

        TransitionManager.beginDelayedTransition(this, transitionSet);

        // Every dot outside the window stays "gone", so at most maxVisibleDots dots are visible.
        String[] dotStates = new String[itemCount + 1];
        Arrays.fill(dotStates, "gone");

        // The selection sits about four dots from the window's right edge. For example, max 7 with
        // position 5 gives max(0, 5-7+4) = 2, so dots 2..8 are visible.
        int firstShowed = Math.max(0, position - maxVisibleDots + 4);

        // Near the end the window is pinned to the last maxVisibleDots dots. For example, 10 items
        // with max 7 gives dots 3..9, and the tail dots stay full size.
        if (firstShowed + maxVisibleDots > itemCount) {
            firstShowed = itemCount - maxVisibleDots;
            dotStates[itemCount - 1] = "normal";
            dotStates[itemCount - 2] = "normal";
        } else {
            // Away from the end, the two right-edge dots shrink to hint at more items.
            if(firstShowed + maxVisibleDots - 2 < itemCount)
                dotStates[firstShowed + maxVisibleDots - 2] = "small";

            if(firstShowed + maxVisibleDots - 1 < itemCount)
                dotStates[firstShowed + maxVisibleDots - 1] = "smallest";
        }

        for (int i = firstShowed; i < firstShowed + maxVisibleDots - 2; i++)
            dotStates[i] = "normal";

        // Shrinks the leftmost visible dots once the selection has moved far enough from the start
        int distFromLeft = position;

        // Once the selection is past index 5, the two leftmost dots shrink to hint at items before
        // the window.
        if (distFromLeft > 5) {
            dotStates[firstShowed] = "smallest";
            dotStates[firstShowed + 1] = "small";
        } else if (distFromLeft == 5) {
            dotStates[firstShowed] = "small";
        }

        // Set last, so the selected style overrides any edge shrinking.
        dotStates[position] = "selected";

        applyDotStates(dotStates);
        selectedPosition = position;
    }

    /**
     * Handles the selection of one of the items inside the recycler view adapter.
     * Uses the windowed selection when there are more items than visible dots
     */
    public void selectPosition(int position) {
        try {
            // The windowed mode matches rebuildDots, which built "smallest" dots when itemCount
            // exceeds maxVisibleDots. Exceptions from out-of-range indices are logged, not thrown.
            if (itemCount > maxVisibleDots) {
                updateWindowedSelection(position);
            } else {
                updateSimpleSelection(position);
            }
        }catch (Exception e){
            ErrorReporter.logException(e);
        }
    }

    /**
     * Selects the position in the case no scrolling is required
     */
    private void updateSimpleSelection(int position) {
        if (selectedPosition != -1)
            applyDotStyle(getChildAt(selectedPosition), "normal");

        // getChildAt returns null for an out-of-range index, and applyDotStyle ignores null.
        applyDotStyle(getChildAt(position), "selected");
        selectedPosition = position;
    }

    void onAdapterChanged() {
        // Only a changed count rebuilds the dots, so updates that keep the count keep the
        // selection.
        if (itemCount != recyclerView.getAdapter().getItemCount()) {
            updateFromAdapter();
        }
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The adapter must already be set on the RecyclerView. The observer is registered before
        // the first build so later changes are tracked.
        this.recyclerView.getAdapter().registerAdapterDataObserver(dataObserver);
        updateFromAdapter();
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
            onAdapterChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            // Thrown when the observer is not registered with the adapter
            try {
                recyclerView.getAdapter().unregisterAdapterDataObserver(dataObserver);

            } catch (IllegalStateException e) {
            }
        }
        super.onDetachedFromWindow();
    }
}

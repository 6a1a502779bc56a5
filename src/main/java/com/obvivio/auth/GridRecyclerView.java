/*
 * Fills in grid animation parameters for each child when the adapter is set and the layout manager
 * is a GridLayoutManager. In every other case it defers to the RecyclerView default. Row and
 * column are derived by counting back from the last item, so the last item always lands in the
 * bottom-right cell. For a count divisible by the span, the result equals ordinary row-major
 * order.
 */
package com.obvivio.auth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that lays out grid animation parameters so items animate from the end towards the start.
 */
public class GridRecyclerView extends RecyclerView {

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params,
            int index, int count) {
        final LayoutManager layoutManager = getLayoutManager();
        // Without an adapter or a grid layout manager there is no span count to work from, so the
        // superclass parameters are used.
        if (getAdapter() == null || !(layoutManager instanceof GridLayoutManager)) {
            super.attachLayoutAnimationParameters(child, params, index, count);
            return;
        }
        GridLayoutAnimationController.AnimationParameters animationParameters =
                (GridLayoutAnimationController.AnimationParameters)
                        params.layoutAnimationParameters;
        // Reuses the parameters already attached to the child's layout params and allocates only
        // on the first pass.
        if (animationParameters == null) {
            animationParameters = new GridLayoutAnimationController.AnimationParameters();
            params.layoutAnimationParameters = animationParameters;
        }
        animationParameters.count = count;
        animationParameters.index = index;
        // A GridLayoutManager span count is at least 1, so the divisions below cannot divide by
        // zero.
        final int columns = ((GridLayoutManager) layoutManager).getSpanCount();
        animationParameters.columnsCount = columns;
        // Integer division. With count 7 and 3 columns, rowsCount is 2 even though the items fill
        // 3 rows.
        animationParameters.rowsCount = count / columns;
        final int invertedIndex = count - 1 - index;
        // Example with count 6 and 3 columns: index 0 gives invertedIndex 5, column 2 - 5 % 3 = 0,
        // and row 1 - 5 / 3 = 0. Index 5 gives invertedIndex 0, column 2 and row 1.
        animationParameters.column = columns - 1 - (invertedIndex % columns);
        animationParameters.row = animationParameters.rowsCount - 1 - invertedIndex / columns;
    }

}

/*
 * Gives a ViewPager a height that follows its pages instead of filling its parent. onMeasure
 * measures every child, takes the tallest height as an exact height spec, and runs the normal
 * pager measure with it. resolveHeight then picks the final height from that spec. For example,
 * children of 120 and 300 pixels give an exact spec of 300, and the pager is set to 300.
 */
package com.obvivio.basic.diy.view.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class FollowUseWrapHeightViewPager extends ViewPager {

    public FollowUseWrapHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Measures the children without a height limit and sizes the pager to the tallest one.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        View child = null;
        for (int i = 0; i < getChildCount(); i++) {
            child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height) height = h;
        }

        // Height stays 0 when there are no children or every child measures 0, and in that case
        // the parent's own spec is passed on unchanged.
        if (height != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // After the loop, child is the last child, not the tallest one, and it is null when there
        // are no children.
        int finalHeight = resolveHeight(heightMeasureSpec, child);
        setMeasuredDimension(getMeasuredWidth(), finalHeight);
    }

    private int resolveHeight(int measureSpec, View child) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // This branch is reached only when the tallest height was 0, because any other height has
        // already forced an EXACTLY spec. It then uses the last child's measured height as it
        // stands after super.onMeasure. Under AT_MOST 500 with that height at 0, the result is
        // min(0, 500) = 0.
        if (specMode != MeasureSpec.EXACTLY) {
            int desiredHeight = child != null ? child.getMeasuredHeight() : 0;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(desiredHeight, specSize);
            } else {
                result = desiredHeight;
            }
        } else {
            result = specSize;
        }
        return result;
    }

}

package com.obvivio.basic.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

/**
 * Scrollable tab layout that centres its tabs when they are narrower than the layout, by padding
 * the tab strip equally on both sides.
 */
public class CenteringTabLayout extends TabLayout {

    public CenteringTabLayout(Context context) {
        super(context);
    }

    public CenteringTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenteringTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() == 0) {
            return;
        }
        View strip = getChildAt(0);
        if (!(strip instanceof ViewGroup)) {
            return;
        }
        ViewGroup tabs = (ViewGroup) strip;
        int tabsWidth = 0;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabsWidth += tabs.getChildAt(i).getWidth();
        }
        int padding = Math.max(0, (getWidth() - tabsWidth) / 2);
        if (tabs.getPaddingStart() != padding || tabs.getPaddingEnd() != padding) {
            tabs.setPaddingRelative(padding, tabs.getPaddingTop(), padding, tabs.getPaddingBottom());
        }
    }
}

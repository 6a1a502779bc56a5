/*
 * Tab strip whose tabs show only an icon: populateTabs clears all tabs and adds three icon tabs
 * (left, center, right), each built from the tab custom-view binding with a content description
 * for accessibility.
 */
package com.obvivio.basic.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.google.android.material.tabs.TabLayout;
import com.obvivio.base.AppLogger;
import com.obvivio.basic.DrawableIds;
import com.obvivio.basic.StringRes2;

import mk.TabCustomViewBinding;

public class DiaryTabLayout extends TabLayout {

    public DiaryTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Inflated against this layout without attaching, so the view gets layout params from the
     * parent before the tab hosts it as its custom view; desc is a string resource id.
     */
    private void addIconTab(@DrawableRes int icRes, @StringRes int desc) {
        AppLogger.debug("Add Tab", "Called");

        TabCustomViewBinding tabCustomViewBinding=TabCustomViewBinding.inflate(LayoutInflater.from(getContext()),this,false);
        tabCustomViewBinding.ivIcon.setImageResource(icRes);
        final TabLayout.Tab tab = newTab().setCustomView(
                tabCustomViewBinding.getRoot()).setContentDescription(desc);
        addTab(tab);
    }


    public void populateTabs() {
        // Clearing first keeps exactly three tabs however often this runs.
        removeAllTabs();
        addIconTab(DrawableIds.ic_diary_tab_left, StringRes2.diary_tab_left_description);
        addIconTab(DrawableIds.ic_diary_tab_center, StringRes2.diary_tab_center_description);
        addIconTab(DrawableIds.ic_diary_tab_right, StringRes2.diary_tab_right_description);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // Nothing extra
        super.onDraw(canvas);
    }
}

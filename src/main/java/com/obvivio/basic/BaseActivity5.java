package com.obvivio.basic;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The base activity as the plan, address, checkout and PayU screens name it: the same form as
 * {@link BaseActivity3} (layout from getLayoutId(), extras to readArguments()).
 */
public abstract class BaseActivity5 extends BaseActivity3 {

    private int scrollOffset;

    /** How far (px) a screen's content must scroll before its shadows change (the address form's bottom shadow). */
    protected void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    protected int getScrollOffset() {
        return scrollOffset;
    }

    /** The action bar lifts (a 4dp shadow) once the screen's content is scrolled past the scroll offset. */
    protected void onContentScrolled(android.view.View scrollView) {
        androidx.appcompat.app.ActionBar bar = getSupportActionBar();
        if (bar != null && scrollView != null) {
            bar.setElevation(scrollView.getScrollY() > scrollOffset ? 4 * getResources().getDisplayMetrics().density : 0);
        }
    }

    /** The screen's up (back) arrow was pressed; the screen closes as before. */
    protected void onBackNavigation() {
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackNavigation();
        return super.onSupportNavigateUp();
    }

    /** A vertical list for the screen's RecyclerView, unless it already has a layout manager. */
    protected void setupRecyclerView(RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }
}

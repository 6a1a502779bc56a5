package com.obvivio.basic;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The base activity as the plan, address, checkout and PayU screens name it: the same form as
 * {@link BaseActivity3} (layout from getLayoutId(), extras to readArguments()).
 */
public abstract class BaseActivity5 extends BaseActivity3 {

    /** A thin line between the rows of a vertical list. */
    protected void addDividerDecoration(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }
}

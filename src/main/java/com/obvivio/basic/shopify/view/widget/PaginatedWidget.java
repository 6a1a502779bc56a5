package com.obvivio.basic.shopify.view.widget;

import android.view.View;

/** A shop list view that loads page by page: its view and how many rows it holds. */
public interface PaginatedWidget {
    View getView();

    int getAdapterSize();
}

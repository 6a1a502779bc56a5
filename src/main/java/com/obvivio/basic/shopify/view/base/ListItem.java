package com.obvivio.basic.shopify.view.base;

import android.view.View;

/**
 * One row of a shop list (ListAdapter): the data it shows, an id that names it, the layout it is drawn with
 * and how it binds its view.
 */
public abstract class ListItem<T> {

    protected final T data;

    protected ListItem(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    /** The data, as the list's click handlers read it. */
    public T payload() {
        return data;
    }

    public abstract String id();

    public abstract int getLayoutId();

    public abstract void bind(View view);
}

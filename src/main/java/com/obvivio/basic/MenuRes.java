package com.obvivio.basic;

/** MenuRes: the menu ids that its callers name, standing in for R. */
public final class MenuRes {
    public static final int menu_quantity_picker = R.menu.menu_quantity_picker;

    private MenuRes() {
    }
}

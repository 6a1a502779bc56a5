package com.obvivio.basic;

/** Menus: the menu ids that its callers name, standing in for R. */
public final class Menus {
    public static final int menu_coach_tab = R.menu.menu_coach_tab;
    public static final int menu_weight_photo_log = R.menu.menu_weight_photo_log;

    private Menus() {
    }
}

package com.obvivio.basic;

/** MenuIds: the menu ids that its callers name, standing in for R. */
public final class MenuIds {
    public static final int expertMessagesMenu = R.menu.expertMessagesMenu;

    private MenuIds() {
    }
}

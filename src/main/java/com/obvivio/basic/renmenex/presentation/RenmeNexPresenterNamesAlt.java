package com.obvivio.basic.renmenex.presentation;

public final class RenmeNexPresenterNamesAlt {

    /**
     * Not final, so it can be reassigned; holds the same value as RenmeNexPresenterNames.
     */
    public static String presenterClassName = "com.obvivio.basic.renmenex.presentation.c";
}

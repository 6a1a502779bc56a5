package com.obvivio.basic.renmenex.presentation;

public final class RenmeNexPresenterNames {

    /**
     * Not final, so it can be reassigned; holds the same value as RenmeNexPresenterNamesAlt.
     */
    public static String presenterClassName = "com.obvivio.basic.renmenex.presentation.c";
}

package com.obvivio.base;

import android.app.Application;

/**
 * Java base of BaseApplication. It declares the static getInstance() that Java callers reach as
 * BaseApplication.getInstance(); unlike a Kotlin @JvmStatic it is not final, so ObvivioApp can hide
 * it with its own getInstance() returning ObvivioApp.
 */
public abstract class StaticInstanceApplication extends Application {
    public static BaseApplication getInstance() {
        return BaseApplication.getBaseInstance();
    }
}

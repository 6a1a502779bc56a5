package com.obvivio.settings;

// Layout resource ids (R.layout) of the settings module
public final class LayoutIds {
    /**
     * Static but not final, so these are not compile-time constants and cannot be switch case
     * labels.
     */
    public static int layoutA = 2131558595;
    public static int layoutB = 2131558636;
    public static int layoutC = 2131558653;
    public static int layoutD = 2131558767;
    public static int layoutE = 2131558780;
    public static int layoutF = 2131558782;
    public static int layoutG = 2131559411;
}

/*
 * Collects integer resource ids for the smart scale module as public static, non-final fields,
 * each holding the number in its own name. As with the other id tables in this package, nothing
 * here computes or validates the values, so they cannot appear as switch case labels, and a write
 * from anywhere changes them for every reader.
 */
package com.obvivio.smart_scale;

/**
 * Resource ids used by the smart scale module.
 */
public final class GarbeRioResources {

    public static int res2132018364 = 2132018364;

    public static int res2132020617 = 2132020617;

    public static int res2132021259 = 2132021259;

    public static int res2132021819 = 2132021819;

    public static int res2132022459 = 2132022459;

    public static int res2132022832 = 2132022832;

    public static int res2132022872 = 2132022872;

    public static int res2132022873 = 2132022873;

    public static int res2132022874 = 2132022874;

    public static int res2132022875 = 2132022875;

    public static int res2132022876 = 2132022876;

    public static int res2132022877 = 2132022877;

    public static int res2132022881 = 2132022881;

    public static int res2132022882 = 2132022882;

    public static int res2132022883 = 2132022883;

    public static int res2132022884 = 2132022884;

    public static int res2132022885 = 2132022885;

    public static int res2132022886 = 2132022886;

    public static int res2132022891 = 2132022891;

    public static int res2132022892 = 2132022892;

    public static int res2132024634 = 2132024634;
}

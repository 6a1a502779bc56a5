package com.obvivio.smart_scale;

/**
 * Color resource ids used by the smart scale module.
 */
public final class GarbeRioColors {

    /**
     * Each value equals the number in its field name. Change both together.
     */
    public static int color2131101976 = 2131101976;

    public static int color2131101982 = 2131101982;

    public static int color2131101989 = 2131101989;

    public static int color2131101992 = 2131101992;
}

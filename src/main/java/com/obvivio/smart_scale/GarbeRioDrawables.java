package com.obvivio.smart_scale;

/**
 * Drawable resource ids used by the smart scale module.
 */
public final class GarbeRioDrawables {

    /**
     * Each value equals the number in its field name. Change both together.
     */
    public static int drawable2131234623 = 2131234623;

    public static int drawable2131234624 = 2131234624;
}

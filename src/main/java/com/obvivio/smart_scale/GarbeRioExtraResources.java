package com.obvivio.smart_scale;

/**
 * Resource id used by the smart scale module.
 */
public final class GarbeRioExtraResources {

    /**
     * The value equals the number in the field name. Change both together.
     */
    public static int res2131951644 = 2131951644;
}

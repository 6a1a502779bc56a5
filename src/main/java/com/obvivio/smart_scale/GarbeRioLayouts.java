/*
 * Lists integer layout ids for the smart scale module as public static, non-final fields whose
 * values match their name suffixes; code reads them by name, they are not compile-time constants,
 * and any code that sees them can reassign them.
 */
package com.obvivio.smart_scale;

/**
 * Layout resource ids used by the smart scale module.
 */
public final class GarbeRioLayouts {

    public static int layout2131559203 = 2131559203;

    public static int layout2131559215 = 2131559215;

    public static int layout2131559216 = 2131559216;

    public static int layout2131559217 = 2131559217;

    public static int layout2131559218 = 2131559218;

    public static int layout2131559219 = 2131559219;

    public static int layout2131559220 = 2131559220;

    public static int layout2131559221 = 2131559221;

    public static int layout2131559222 = 2131559222;

    public static int layout2131559354 = 2131559354;

    public static int layout2131560523 = 2131560523;

    public static int layout2131560567 = 2131560567;
}

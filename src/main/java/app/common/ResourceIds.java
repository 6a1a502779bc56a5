/*
 * Holds one integer layout resource identifier, assigned once in a static initializer.
 */
package app.common;

public final class ResourceIds {

    public static final int layoutId;

    static {
        layoutId = 2131034125;
    }
}

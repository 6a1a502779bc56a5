/*
 * Holds one mutable static color resource ID, reassignable since not final.
 */
package di.module;

public final class ColorIds {
    public static int colorId = 2131101875;
}

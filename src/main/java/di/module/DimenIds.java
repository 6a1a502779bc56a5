/*
 * Holds one mutable static dimension resource ID, reassignable since not final.
 */
package di.module;

public final class DimenIds {
    public static int dimenId = 2131166966;
}

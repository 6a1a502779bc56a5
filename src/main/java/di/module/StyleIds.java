/*
 * Holds one mutable static style resource ID, reassignable since not final.
 */
package di.module;

public final class StyleIds {
    public static int styleId = 2132084342;
}

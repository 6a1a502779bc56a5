/*
 * Keeps shared overscroll settings in mutable static fields: a default mode of 1, a two-entry
 * attribute array and a mode defaulting to 0.
 */
package edgeeffect;

public final class EdgeEffectAttrs {
    public static int defaultMode = 1;
    /**
     * The array itself is public and mutable, so any caller can replace its entries for every
     * later reader.
     */
    public static int[] edgeAttrs = {2130970114, 2130970116};
    public static int overscrollMode;
}

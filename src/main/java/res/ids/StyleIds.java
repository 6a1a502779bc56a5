/*
 * Single style resource identifier held as a mutable public static int.
 */
package res.ids;

public final class StyleIds {
    public static int style7f15026c = 2132083308;
}

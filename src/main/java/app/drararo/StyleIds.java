/*
 * Holds one integer identifier in a mutable public static field, read by name elsewhere.
 */
package app.drararo;

public final class StyleIds {
    public static int style_7f120009 = 2131886089;
}

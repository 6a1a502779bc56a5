/*
 * One layout-named int value held in a public, static, non-final field.
 */
package app.dynamicfeature;

public final class DynamicLayoutIds {
    public static int layoutId = 2131558573;
}

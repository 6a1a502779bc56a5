/*
 * Holds three public static int fields set to fixed values; since none is final, readers fetch
 * them at runtime and any code may reassign them.
 */
package resources2;

public final class ColorResources {
    public static int colorA = 2131100057;
    public static int colorB = 2131100386;
    public static int colorC = 2131102148;
}

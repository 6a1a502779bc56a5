/*
 * Holds a single public static int field with a fixed starting value, and it is not final, so it
 * can be reassigned.
 */
package resources2;

public final class DimenResources {
    public static int dimenA = 2131165782;
}

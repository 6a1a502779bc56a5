/*
 * Seven mutable static attribute IDs, attrA to attrG, in ascending order; attrF and attrG are
 * consecutive.
 */
package di.module;

public final class AnimationResources {
    public static int attrA = 2130771995;
    public static int attrB = 2130772059;
    public static int attrC = 2130772061;
    public static int attrD = 2130772063;
    public static int attrE = 2130772065;
    public static int attrF = 2130772076;
    public static int attrG = 2130772077;
}

/*
 * Three mutable int identifiers, read and reassignable at runtime through this class.
 */
package app.res2;

public final class AttrIds {
    public static int attrA = 0x7f010020;
    public static int attrB = 0x7f010021;
    public static int attrC = 0x7f01003a;
}

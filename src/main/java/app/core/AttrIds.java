/*
 * Holds five int ids in static, non-final fields, so every reader shares one value.
 */
package app.core;

public final class AttrIds {

    public static int attrIdA=2130772047;
    public static int attrIdB=2130772051;
    public static int attrIdC=2130772054;
    public static int attrIdD=2130772055;
    public static int attrIdE=2130772056;
    
}

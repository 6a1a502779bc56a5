/*
 * Holds eleven layout resource ID values as public static int fields.
 */
package app.resources.ids2;

/**
 * The fields are not final, so any code can reassign them at run time and every later reader sees
 * the new value.
 */
public final class ResLayout {
    public static int layoutIdA = 2131558471;
    public static int layoutIdB = 2131558472;
    public static int layoutIdC = 2131559430;
    public static int layoutIdD = 2131559431;
    public static int layoutIdE = 2131559432;
    public static int layoutIdF = 2131559437;
    public static int layoutIdG = 2131559438;
    public static int layoutIdH = 2131559439;
    public static int layoutIdI = 2131559447;
    public static int layoutIdJ = 2131560487;
    public static int layoutIdK = 2131560488;
}

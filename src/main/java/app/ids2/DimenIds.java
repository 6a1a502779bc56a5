/*
 * Holds one int id in a public static field that is not final.
 */
package app.ids2;

public final class DimenIds {
    public static int a = 2131166924;
}

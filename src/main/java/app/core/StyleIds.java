/*
 * Holds four int ids in shared, non-final static fields.
 */
package app.core;

public final class StyleIds {

    public static int styleIdA=2132082812;
    public static int styleIdB=2132083614;
    public static int styleIdC=2132083621;
    public static int styleIdD=2132083622;
    
}

/*
 * Holds two int ids in shared, non-final static fields.
 */
package app.core;

public final class LayoutIds {

    public static int layoutIdA=2130903041;
    public static int layoutIdB=2130903042;
    
}

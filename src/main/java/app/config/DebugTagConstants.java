/*
 * Holds one non-final static tag string, so any reassignment is seen by every reader.
 */
package app.config;

public final class DebugTagConstants {

    public static String debugTag = "bm0.b";
}

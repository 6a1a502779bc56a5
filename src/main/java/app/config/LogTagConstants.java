/*
 * Non-final static log tag, set to the same text as DebugTagConstants.debugTag.
 */
package app.config;

public final class LogTagConstants {

    public static String logTag = "bm0.b";
}

/*
 * Holds a public, non-final static log tag, so any code can reassign it at runtime.
 */
package logging.config;

public final class LogTagConstants {

    public static String tag="en.c";
}

/*
 * Public non-final static log tag; assignments anywhere change it for every reader.
 */
package logging.config;

public final class LogTagDefaults {
    public static String tag="en.c";
}

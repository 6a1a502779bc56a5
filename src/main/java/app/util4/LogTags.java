package app.util4;

/**
 * A public, non-final tag string with the same initial value as DebugTags.TAG.
 */
public final class LogTags {
    public static String TAG = "x30.a";
}

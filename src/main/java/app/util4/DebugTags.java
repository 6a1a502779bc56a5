package app.util4;

/**
 * Holds a public, non-final tag string that any code may reassign.
 */
public final class DebugTags {
    public static String TAG = "x30.a";
}

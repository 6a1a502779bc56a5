/*
 * Holds a toggle, off by default, and a fixed channel name.
 */
package app.res;

public class SilentChannel {
    public static boolean enabled = false;
    public static final CharSequence channelName = "Silent Channel";
}

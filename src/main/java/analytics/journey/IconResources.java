/*
 * Exposes one public static int field named icon that is not final.
 */
package analytics.journey;

public final class IconResources {
    public static int icon = 2131234958;
}

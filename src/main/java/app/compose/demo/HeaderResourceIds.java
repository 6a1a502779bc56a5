package app.compose.demo;

/**
 * Resource IDs for Header components.
 */
public final class HeaderResourceIds {
    /**
     * Public and not final, so this value can be changed at runtime by any caller.
     */
    public static int headerRes = 2131363311;
}

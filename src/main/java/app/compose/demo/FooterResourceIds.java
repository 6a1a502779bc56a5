package app.compose.demo;

/**
 * Resource IDs for Footer components.
 */
public final class FooterResourceIds {
    /**
     * Public and not final, so this value can be changed at runtime by any caller.
     */
    public static int footerRes = 2131558865;
}

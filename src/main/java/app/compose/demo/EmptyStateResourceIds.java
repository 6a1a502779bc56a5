package app.compose.demo;

/**
 * Resource IDs for EmptyState components.
 */
public final class EmptyStateResourceIds {
    /**
     * Public and not final, so this value can be changed at runtime by any caller.
     */
    public static int emptyStateRes = 2132023645;
}

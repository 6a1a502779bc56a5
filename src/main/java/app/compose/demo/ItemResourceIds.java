/*
 * Holds four mutable static int resource IDs for item views, numbered consecutively from icon to
 * count.
 */
package app.compose.demo;

/**
 * Resource IDs for Item components.
 */
public final class ItemResourceIds {
    public static int itemIconRes = 2131234607;
    public static int itemLabelRes = 2131234608;
    public static int itemBadgeRes = 2131234609;
    public static int itemCountRes = 2131234610;
}

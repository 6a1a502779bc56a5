/*
 * Neither field is final, so any code can reassign these IDs.
 */
package app.ui.list;

/**
 * Drawable resource IDs.
 */
public final class ImageIds {
    public static int iconResId = 2131232610;
    public static int bannerResId = 2131234324;
}

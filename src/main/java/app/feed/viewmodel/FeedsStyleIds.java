/*
 * Holds one style resource id as a literal in a mutable static field.
 */
package app.feed.viewmodel;

public final class FeedsStyleIds {

    public static int likesDialogStyleId = 2132019965;
}

/*
 * Holds one layout resource id as a literal in a mutable static field.
 */
package app.feed.viewmodel;

public final class FeedsLayoutIds {

    public static int likesDialogLayoutId = 2131558733;
}

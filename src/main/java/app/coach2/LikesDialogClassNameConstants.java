/*
 * Holds one class name string in a public, non-final static field.
 */
package app.coach2;

public final class LikesDialogClassNameConstants {

    public static String LIKE_BOTTOM_SHEET_DIALOG_NAME = "hq.d";

}

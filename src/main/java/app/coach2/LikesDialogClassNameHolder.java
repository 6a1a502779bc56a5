/*
 * Holds the same class name string as LikesDialogClassNameConstants, in a mutable field.
 */
package app.coach2;

public final class LikesDialogClassNameHolder {

    public static String dialogClassName = "hq.d";
}

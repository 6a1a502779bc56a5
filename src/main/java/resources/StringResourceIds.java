/*
 * Holds two mutable static integer IDs that any class can read or reassign.
 */
package resources;

public final class StringResourceIds {
    public static int primaryStringId = 2132023044;
    public static int secondaryStringId = 2132023045;
}

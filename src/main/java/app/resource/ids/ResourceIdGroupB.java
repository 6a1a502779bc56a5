/*
 * Holds three non-final static int IDs whose values are fixed literals set at class load.
 */
package app.resource.ids;

/** Application-level resource ID mapping. */
public final class ResourceIdGroupB {
    public static int firstId = 2131363904;
    public static int secondId = 2131364418;
    public static int thirdId = 2131364419;
}

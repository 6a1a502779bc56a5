/*
 * Holds a class-name String equal to the TrackerClassNames value, but in its own separate static
 * field.
 */
package app.tracker;

public final class TrackerViewModelNames {
    public static String trackerViewModelClass = "com.obvivio.basic.dashboard.custom_view.TrackerViewModel";
}

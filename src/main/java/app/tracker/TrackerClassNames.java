/*
 * Holds a fully qualified class name in a shared, non-final static String.
 */
package app.tracker;

public final class TrackerClassNames {
    public static String trackerViewModelClass = "com.obvivio.basic.dashboard.custom_view.TrackerViewModel";
}

/*
 * Holds a reassignable string with the freemium config view-model's class name.
 */
package snap.freemium;

public final class SnapFreemiumViewModelNames {
    public static String snapFreemiumConfigViewModelName = "com.obvivio.snap.freemium.viewmodel.SnapFreemiumConfigViewModel";
}

/*
 * Holds a reassignable key string naming the freemium config view-model class.
 */
package snap.freemium;

public final class SnapFreemiumViewModelKeys {
    public static String snapFreemiumConfigViewModelKey = "com.obvivio.snap.freemium.viewmodel.SnapFreemiumConfigViewModel";
}

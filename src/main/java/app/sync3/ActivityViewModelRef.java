/*
 * Keeps the same view-model class name string in a non-final static field.
 */
package app.sync3;

public final class ActivityViewModelRef {
    public static String className = "com.obvivio.healthconnect.presentation.viewModel.ActivityHealthConnectViewModel";
}

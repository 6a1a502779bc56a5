/*
 * Holds that same view-model class name in a writable public static field.
 */
package app.sync3;

public final class ConnectionViewModelRef {
    public static String className = "com.obvivio.healthconnect.presentation.viewModel.HealthConnectConnectionViewModel";
}

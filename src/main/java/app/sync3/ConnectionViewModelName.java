/*
 * Stores a view-model class name as a public, reassignable static string.
 */
package app.sync3;

public final class ConnectionViewModelName {
    public static String className = "com.obvivio.healthconnect.presentation.viewModel.HealthConnectConnectionViewModel";
}

/*
 * Keeps that view-model class name in a public, non-final static field.
 */
package app.sync3;

public final class SleepViewModelRef {
    public static String className = "com.obvivio.healthconnect.presentation.viewModel.SleepHealthConnectViewModel";
}

/*
 * Stand-in for the QN scale SDK's diagnostic log (diagnostics.DiagnosticLogger), which no registry serves.
 * Written from its caller (SlimScaleDevice): one shared logger that writes a line to the Android log.
 */
package diagnostics;

import android.util.Log;

public final class DiagnosticLogger {

    private static final String TAG = "QN-BLE";
    private static final DiagnosticLogger INSTANCE = new DiagnosticLogger();

    private DiagnosticLogger() {
    }

    public static DiagnosticLogger getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.d(TAG, message);
    }
}

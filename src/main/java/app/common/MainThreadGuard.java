package app.common;

import android.os.Looper;

/**
 * Helper to prevent operations from running on the main thread.
 */
public final class MainThreadGuard {

    /**
     * Ensures current code is not executing on the Android main thread.
     *
     * @param callerHint message of the exception thrown on the main thread
     *
     * @throws IllegalStateException if called on the main thread.
     */
    public static void requireNotMainThread(String callerHint) {
        // Compares the calling thread's looper with the main looper; a thread without a looper
        // passes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(callerHint);
        }
    }
}

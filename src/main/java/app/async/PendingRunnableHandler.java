/*
 * Main-looper Handler with one settable Runnable slot; the slot is only stored and returned here,
 * and this class never posts it itself.
 */
package app.async;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class PendingRunnableHandler extends Handler {
    private Runnable pending;

    public PendingRunnableHandler() {
        super(Looper.getMainLooper());
        this.pending = null;
    }

    public Runnable getPending() {
        return this.pending;
    }

    public void setPending(Runnable pending) {
        this.pending = pending;
    }
}

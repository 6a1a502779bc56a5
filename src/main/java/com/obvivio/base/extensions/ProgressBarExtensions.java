package com.obvivio.base.extensions;

import android.os.Build;
import android.widget.ProgressBar;

/**
 * ProgressBar helpers that work on every API level the app runs on.
 */
public final class ProgressBarExtensions {

    private ProgressBarExtensions() {
    }

    /**
     * Sets the progress, animated where the platform can animate it (API 24 and up); earlier ones
     * set it at once.
     */
    public static void setProgressCompat(ProgressBar progressBar, int progress, boolean animate) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(progress, animate);
        } else {
            progressBar.setProgress(progress);
        }
    }
}

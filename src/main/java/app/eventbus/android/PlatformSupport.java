/*
 * Holds a PlatformPoster and MainThreadHandler pair, with one shared instance chosen when the
 * class initializes.
 */
package app.eventbus.android;

import pn1.MainThreadHandler;
import pn1.PlatformPoster;

public abstract class PlatformSupport {

    public final PlatformPoster poster;

    public final MainThreadHandler executor;

    /**
     * Null when no main Looper exists or the Android support cannot be created; it is never
     * recomputed.
     */
    private static final PlatformSupport instance =
            AndroidSupportProbe.hasMainLooper() ? AndroidSupportProbe.createAndroidSupport() : null;

    public PlatformSupport(PlatformPoster poster, MainThreadHandler executor) {
        this.poster = poster;
        this.executor = executor;
    }

    public static boolean isAvailable() {
        return instance != null;
    }

    public static PlatformSupport getInstance() {
        return instance;
    }
}

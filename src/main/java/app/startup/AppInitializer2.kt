package app.startup

import android.content.Context

class AppInitializer2 {
    /**
     * Deliberately empty; calling it has no effect.
     */
    fun initialize(context: Context) {
        // Nothing to initialize.
    }
}

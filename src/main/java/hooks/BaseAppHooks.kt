package hooks

import android.app.Activity
import android.widget.Toast

/**
 * Marks the application class that the shared base code runs in. BaseApplication implements it;
 * the hooks it carries are the ones BaseApplication itself declares for the host app to fill.
 */
interface BaseAppHooks {
    /** Shows a screen's error message to the user (the screen's source names where it was opened from). */
    fun showError(activity: Activity, message: String, source: String?) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}

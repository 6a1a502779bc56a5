package extensions

import android.util.Log
import coil.util.Logger

/**
 * Logs [throwable] under [tag] at error priority if the logger's level allows it.
 */
fun Logger.logError(tag: String, throwable: Throwable) {
    // Lower level values are more verbose, so errors are logged unless the level is above ERROR.
    if (level <= Log.ERROR) {
        log(tag, Log.ERROR, null, throwable)
    }
}

/*
 * Writes each message passed to b to Android's Log under the tag "[Koin]", choosing d, i, w or e
 * from the Koin Level; any other level uses Log.e.
 */
package app.koin.logging

import android.util.Log
import org.koin.core.logger.Level

class AndroidKoinLogger(
    level: Level
) : ho1.b_2(level) {
    override fun b(level: Level, msg: String) {
        when (level) {
            Level.DEBUG -> Log.d("[Koin]", msg)
            Level.INFO -> Log.i("[Koin]", msg)
            Level.WARNING -> Log.w("[Koin]", msg)
            Level.ERROR -> Log.e("[Koin]", msg)
            else -> Log.e("[Koin]", msg)
        }
    }
}

/*
 * Logger fixed at Level.NONE whose display drops whatever reaches it.
 */
package app.branoro

import org.koin.core.logger.Level

class SilentKoinLogger : KoinLogger(Level.NONE) {

    override fun display(level: Level, msg: String) {
        // Discards every message
    }
}

/*
 * Level-filtered logging base: every entry point goes through isEnabled, and only messages that
 * pass reach the subclass's display.
 */
package app.branoro

import org.koin.core.logger.Level

abstract class KoinLogger(private var level: Level) {
    abstract fun display(level: Level, msg: String)


    /**
     * Compares enum order, so a message passes at the configured level or any later one.
     */
    fun isEnabled(lvl: Level): Boolean = level <= lvl

    fun log(lvl: Level, msg: String) {
        if (isEnabled(lvl))
            display(lvl, msg)
    }

    /**
     * Calls msg only when the level passes, so a skipped message is never built.
     */
    inline fun logLazy(lvl: Level, msg: () -> String) {
        if (isEnabled(lvl))
            display(lvl, msg())
    }

    fun debug(msg: String) = log(Level.DEBUG, msg)

    fun info(msg: String) = log(Level.INFO, msg)

    fun error(msg: String) = log(Level.ERROR, msg)

    fun warn(msg: String) = log(Level.WARNING, msg)
}

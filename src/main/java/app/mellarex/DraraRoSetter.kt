/*
 * Switches the feature on or off from within a coroutine.
 */
package app.mellarex

interface DraraRoSetter {
    suspend fun setEnabled(turnOnDraraRo: Boolean)
}

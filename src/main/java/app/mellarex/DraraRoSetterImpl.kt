/*
 * Implements DraraRoSetter by passing the requested state to the DraraRoToggleUpdater singleton.
 */
package app.mellarex

import com.obvivio.snap.auto.DraraRoToggleUpdater

internal class DraraRoSetterImpl : DraraRoSetter {
    override suspend fun setEnabled(turnOnDraraRo: Boolean) {
        DraraRoToggleUpdater.getInstance().updateState(turnOnDraraRo)
    }
}

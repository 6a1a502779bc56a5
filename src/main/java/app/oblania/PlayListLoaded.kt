/*
 * Playback state for a loaded playlist; snapshot delegates to the held cursor.
 */
package app.oblania

import app.melvolor.MelvoLorCursor

class PlayListLoaded(private val playList: MelvoLorCursor) : PlaybackStateBase() {

    override val snapshot by ::playList
}
